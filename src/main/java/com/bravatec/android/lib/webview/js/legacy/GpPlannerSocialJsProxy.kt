/*
 * Turns social sign-in requests from page JavaScript into JsProxyEvent objects that carry no
 * payload or a single field, logs each one with the "Social" suffix and passes it to the jsProxy
 * callback. The two callback-style logins each come as a pair of overloads that share one event
 * name: the no-argument form sends no payload, while the other Base64-decodes its argument and
 * sends it under "extraParams".
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.getDecodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface GpPlannerSocialJsProxy : JsProxyLogger {

    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun appFacebookLogin() {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("appFacebookLogin")
        // Calls JsProxyLogger's two-argument logJsEvent directly, since this interface declares no
        // one-argument shorthand as the other proxies do.
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun facebookLoginWithCallback() {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("facebookLoginWithCallback")
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun facebookLoginWithCallback(base64ExtraParams: String) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("facebookLoginWithCallback", buildJsonObject {
            put("extraParams", base64ExtraParams.getDecodeBase64())
        })
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun googleLogin() {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("googleLogin")
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun googleLoginWithCallback() {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("googleLoginWithCallback")
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
        proxy.invoke(jsEvent)
    }

    /**
     * The parameter is non-null, so decoding runs on every call; listeners can tell this overload
     * from the no-argument one only by the presence of extraParams.
     */
    @JavascriptInterface
    fun googleLoginWithCallback(base64ExtraParams: String) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("googleLoginWithCallback", buildJsonObject {
            put("extraParams", base64ExtraParams.getDecodeBase64())
        })
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
        proxy.invoke(jsEvent)
    }

    companion object {
        private const val LOG_TAG_SUFFIX = "Social"
    }
}
