/*
 * Gives WebView JavaScript a login-time call, showPostSignupLayer, which wraps the decoded name in
 * a JsProxyEvent, logs it with the Login suffix and sends it to the implementer's jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface GpPlannerLoginJsProxy : JsProxyLogger {
    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun showPostSignupLayer(name: String) = jsProxy(
        JsProxyEvent(
            "showPostSignupLayer",
            buildJsonObject {
                // name is non-null, so decodeBase64 is applied without a null check.
                put("name", name.decodeBase64)
            },
        )
            .also { logJsEvent(it, LOG_TAG_SUFFIX) },
    )

    companion object {
        private const val LOG_TAG_SUFFIX = "Login"
    }
}
