/*
 * Forwards trackAppEvent calls from page JavaScript as a trackAppEvent JsProxyEvent, which is
 * logged and then sent to jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface TkPlannerTrackingJsProxy : JsProxyLogger {

    val jsProxy: (event: JsProxyEvent) -> Unit

    @JavascriptInterface
    fun trackAppEvent(eventName: String, jsonString: String?) {
        JsProxyEvent(
            event = "trackAppEvent",
            eventData = buildJsonObject {
                put("eventName", eventName)
                // Stored as a plain JSON string, neither parsed nor base64-decoded, and a null
                // jsonString becomes JSON null.
                put("jsonString", jsonString)
            }
        ).apply {
            logJsEvent(this)
            jsProxy(this)
        }
    }
}
