/*
 * Guest-side bridge with two methods that page JavaScript can call. Each one turns its arguments
 * into a JsProxyEvent, logs it under the legacy tag and passes it to jsProxy. Both use "method",
 * "param" and "icon" keys, unlike the business bridge's "action" and "data" keys.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject
import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface GpGuestJsProxy : JsProxyLogger {
    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun appLinking(
        action: String,
        urlEncoded: String,
        icon: String,
    ) {
        val event =
            JsProxyEvent(
                event = "appLinking",
                eventData =
                    buildJsonObject {
                            // The action argument is stored under "method", so consumers must read
                            // that key and not "action".
                            put("method", action)
                            put("param", urlEncoded.decodeBase64)
                            // icon is kept as raw text; only the middle argument is decoded.
                            put("icon", icon)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun appJavascript(
        action: String,
        javascriptEncoded: String,
        icon: String,
    ) {
        val event =
            JsProxyEvent(
                event = "appJavascript",
                eventData =
                    buildJsonObject {
                            put("method", action)
                            // "param" holds decoded javascriptEncoded; this method only forwards
                            // it, and whether it runs is up to the jsProxy consumer.
                            put("param", javascriptEncoded.decodeBase64)
                            put("icon", icon)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }
}
