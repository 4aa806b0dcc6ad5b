/*
 * Turns a raw bridge event into a typed WebViewJsProxyEvent, which the web tab then dispatches in
 * its event handler. The event name selects the target subtype, and kotlinx.serialization decodes
 * eventData into that subtype using the injected Json instance. That instance's settings, such as
 * how unknown keys are treated, decide how lenient decoding is.
 */
package app.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

// Picks the payload type from the event name; unrecognised events map to Unknown.
class JsonEventDecoder(val json: Json) : JsEventDecoder {

    /**
     * Names must match exactly, so "IsLogged" maps to Unknown. A known name whose data does not
     * fit its subtype makes decodeFromJsonElement throw a SerializationException, which is not
     * caught here.
     */
    override fun decode(event: JsProxyEvent): WebViewJsProxyEvent = when (event.event) {
        "isLogged" -> json.decodeFromJsonElement<WebViewJsProxyEvent.IsLogged>(event.eventData)
        "showBars" -> json.decodeFromJsonElement<WebViewJsProxyEvent.ShowBars>(event.eventData)
        "navBarMenuOptions" -> json.decodeFromJsonElement<WebViewJsProxyEvent.NavBarMenuOptions>(event.eventData)
        "appGallery" -> json.decodeFromJsonElement<WebViewJsProxyEvent.AppGallery>(event.eventData)
        "storefrontSelected" -> json.decodeFromJsonElement<WebViewJsProxyEvent.StorefrontSelected>(event.eventData)
        "appStats" -> json.decodeFromJsonElement<WebViewJsProxyEvent.AppStats>(event.eventData)
        "appShowGuestLayer" -> json.decodeFromJsonElement<WebViewJsProxyEvent.AppShowGuestLayer>(event.eventData)
        "appLinking" -> json.decodeFromJsonElement<WebViewJsProxyEvent.AppLinking>(event.eventData)
        "brandSelected" -> json.decodeFromJsonElement<WebViewJsProxyEvent.BrandSelected>(event.eventData)
        "uploader" -> json.decodeFromJsonElement<WebViewJsProxyEvent.Uploader>(event.eventData)
        else -> WebViewJsProxyEvent.Unknown
    }
}
