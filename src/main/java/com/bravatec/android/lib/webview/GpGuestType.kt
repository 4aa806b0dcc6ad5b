/*
 * Configures the gp-guest web view type on top of TkwwWebViewType. It supplies its app name,
 * legacy JS proxy name and request headers, and wraps the JS event callback in a
 * GpGuestJsProxyListener.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.TkwwJsProxyConstants
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpGuestJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

internal class GpGuestType(
    appVersionName: String
) : TkwwWebViewType(
    appVersionName
) {
    override val appName: String = "gp-guest"

    override val legacyJsProxyName: String = TkwwJsProxyConstants.GP_GUEST_PROXY_NAME

    /**
     * Same three header values as the other Gp types (app version, OS release, customer user id),
     * but under keys with the wedshoots prefix.
     */
    override fun customHeaders(customerUserId: String): Map<String, String> = mapOf(
        "x-app-wedshoots-android" to appVersionName,
        "x-app-wedshoots-android-version" to Build.VERSION.RELEASE,
        "x-app-wedshoots-android-customer-user-id" to customerUserId
    )

    /**
     * The type is never inspected, so this never returns null.
     */
    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = GpGuestJsProxyListener(jsProxy)
}
