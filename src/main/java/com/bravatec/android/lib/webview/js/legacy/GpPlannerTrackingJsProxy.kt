/*
 * Exposes trackNative to page JavaScript. Each call is wrapped in a trackNative JsProxyEvent,
 * logged with the Tracking suffix, and then handed to the jsProxy callback that the implementing
 * class supplies.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface GpPlannerTrackingJsProxy : JsProxyLogger {

    val jsProxy: (event: JsProxyEvent) -> Unit

    /**
     * @param data -serialized into utf8 -> base64
     */
    @JavascriptInterface
    fun trackNative(action: String?, data: String?) {
        JsProxyEvent(
            event = "trackNative",
            eventData = buildJsonObject {
                put("action", action)
                // Null data stays JSON null. Otherwise the base64 payload is decoded before
                // dispatch, so receivers get the decoded value rather than the base64 form.
                put("data", data?.decodeBase64)
            }
        ).apply {
            logJsEvent(this, suffix = LOG_TAG_SUFFIX)
            jsProxy(this)
        }
    }

    companion object {
        private const val LOG_TAG_SUFFIX = "Tracking"
    }
}
