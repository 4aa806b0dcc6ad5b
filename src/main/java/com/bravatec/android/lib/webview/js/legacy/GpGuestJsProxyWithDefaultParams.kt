/*
 * Exposes an uploader call to WebView JavaScript: its arguments become a JsProxyEvent named
 * "uploader", which is logged and then handed to the subclass's jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

abstract class GpGuestJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit

    /**
     * JvmOverloads adds Java overloads that leave out the defaulted callbacks.
     */
    @JvmOverloads
    @JavascriptInterface
    fun uploader(
        type: String,
        beforeCallback: String? = null,
        errorCallback: String? = null,
    ) = jsProxy(
        JsProxyEvent(
            "uploader",
            buildJsonObject {
                put("type", type)
                // Callbacks go through decodeBase64; a null one is stored as JSON null, so the key
                // is still present.
                put("beforeCallback", beforeCallback?.decodeBase64)
                put("errorCallback", errorCallback?.decodeBase64)
            },
        )
            .also { logJsEvent(it) },
    )
}
