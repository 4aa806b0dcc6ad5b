/*
 * Turns a smaller set of page JavaScript calls for a modal screen into JsProxyEvent values. Each
 * method builds the event, logs it through the inherited logJsEvent with the "Modal" suffix, and
 * then passes it to the implementer's jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface GpPlannerModalJsProxy : JsProxyLogger {

    /**
     * Receives each event after it is logged; there is no tab position here, so no extra argument
     * is passed to the logger.
     */
    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun pageClosed() {
        JsProxyEvent("pageClosed").let {
            logJsEvent(it, LOG_TAG_SUFFIX)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appHidePusher() {
        JsProxyEvent("appHidePusher").let {
            logJsEvent(it, LOG_TAG_SUFFIX)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appStats(action: String?, jsonObject: String?) {
        JsProxyEvent("appStats", buildJsonObject {
            put("action", action)
            // A null jsonObject skips decoding and is stored as JSON null.
            put("data", jsonObject?.decodeBase64)
        }).let {
            logJsEvent(it, LOG_TAG_SUFFIX)
            jsProxy(it)
        }
    }

    companion object {
        private const val LOG_TAG_SUFFIX = "Modal"
    }
}
