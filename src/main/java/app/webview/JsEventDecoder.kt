/*
 * Contract for turning a raw JS bridge event into a typed WebViewJsProxyEvent.
 */
package app.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface JsEventDecoder {
    fun decode(event: JsProxyEvent): WebViewJsProxyEvent
}
