package com.bravatec.android.lib.webview.js.legacy

import H5.j_2
import H5.w_2

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Base for the guest bridge; each JavaScript call becomes one named event passed to jsProxy, with
 * its arguments as a map of name to value.
 */
abstract class GpGuestJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit

    @JvmOverloads
    @JavascriptInterface
    fun uploader(
        type: String,
        beforeCallback: String? = null,
        errorCallback: String? = null,
    ) = jsProxy(
        JsProxyEvent(
            "uploader",
            w_2().apply {
                j_2.c(this, "type", type)
                // Callbacks arrive Base64 encoded and are decoded only when present; a null
                // callback stays null.
                j_2.c(this, "beforeCallback", beforeCallback?.decodeBase64)
                j_2.c(this, "errorCallback", errorCallback?.decodeBase64)
            }.a(),
        )
            .also { logJsEvent(it) },
    )
}
