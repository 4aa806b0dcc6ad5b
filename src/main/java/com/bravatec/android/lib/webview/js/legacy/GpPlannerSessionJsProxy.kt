/*
 * Forwards session and login calls from page JavaScript to the jsProxy callback as JsProxyEvent
 * objects named after each method, logging each one first under the "Session" suffix. Each call
 * carries its single argument in a one-key JSON object, and a null argument becomes JSON null.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.getDecodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface GpPlannerSessionJsProxy : JsProxyLogger {

    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun isLogged(message: String?) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("isLogged", buildJsonObject { put("message", message) })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun onVerificaComSessionResult(value: String?) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("onVerificaComSessionResult", buildJsonObject { put("value", value) })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun onGUIDReceived(value: String?) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("onGUIDReceived", buildJsonObject { put("value", value) })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * The payload is Base64-decoded with getDecodeBase64 before it is put; a null argument skips
     * decoding through the safe call and is sent as JSON null. openSignUp follows the same rule.
     */
    @JavascriptInterface
    fun openLogin(data: String?) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("openLogin", buildJsonObject { put("data", data?.getDecodeBase64()) })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun openSignUp(data: String?) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("openSignUp", buildJsonObject { put("data", data?.getDecodeBase64()) })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * Binds the "Session" suffix so each method can log with one argument.
     */
    private fun logJsEvent(jsEvent: JsProxyEvent) {
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
    }

    companion object {
        private const val LOG_TAG_SUFFIX = "Session"
    }
}
