/*
 * Models the messages that page script in a web view can send to native code, as a closed set of
 * event cases. Each serializable case has a fixed serial name, which kotlinx.serialization uses to
 * choose the case when decoding polymorphic input. Its fields hold the payload.
 */
package app.webview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over these events can cover every case without an else branch.
 */
sealed interface WebViewJsProxyEvent {

    data object Unknown : WebViewJsProxyEvent

    /**
     * The serial name, not the Kotlin package, is the type tag matched in input, so changing one
     * of these strings stops that case from decoding.
     */
    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.IsLogged")
    data class IsLogged(val message: String) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.BrandSelected")
    data class BrandSelected(
        val data: String
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.StorefrontSelected")
    data class StorefrontSelected(
        val storefrontId: String
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.AppLinking")
    data class AppLinking(
        val action: String, val data: String
    ) : WebViewJsProxyEvent

    /**
     * The callbacks may be null but have no defaults, so under default Json settings every field
     * must be present.
     */
    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.Uploader")
    data class Uploader(
        val type: String,
        val beforeCallback: String?,
        val errorCallback: String?,
        val allowMultiple: Boolean
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.AppShowGuestLayer")
    data class AppShowGuestLayer(
        val flag: Int,
        val isPusher: Boolean
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.NavBarMenuOptions")
    data class NavBarMenuOptions(
        val data: String
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.AppStats")
    data class AppStats(
        val action: String,
        val data: String
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.AppGallery")
    data class AppGallery(
        val action: String,
        val data: String
    ) : WebViewJsProxyEvent

    @Serializable
    @SerialName("net.wellavik.empresas.screens.webview.WebViewJsProxyEvent.ShowBars")
    data class ShowBars(
        val visibility: String
    ) : WebViewJsProxyEvent
}
