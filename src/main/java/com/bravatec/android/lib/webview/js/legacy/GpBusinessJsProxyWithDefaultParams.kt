/*
 * Abstract variant of the business bridge, offering an uploader entry point whose trailing
 * arguments are optional. Like the interface methods, it builds a JsProxyEvent, logs it under the
 * legacy tag and forwards it to the jsProxy that the subclass supplies.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject
import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

abstract class GpBusinessJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit

    // Overloads let the page call the bridge with any number of trailing arguments
    @JavascriptInterface
    @JvmOverloads
    fun uploader(
        type: String,
        beforeCallback: String? = null,
        errorCallback: String? = null,
        allowMultiple: Boolean = true,
    ) {
        val event =
            JsProxyEvent(
                event = "uploader",
                eventData =
                    buildJsonObject {
                            put("type", type)
                            // A missing callback stays null, so the JSON holds an explicit null
                            // for that key instead of omitting it; a callback that is present is
                            // Base64-decoded.
                            put("beforeCallback", beforeCallback?.decodeBase64)
                            put("errorCallback", errorCallback?.decodeBase64)
                            // For example, uploader("image") sends allowMultiple true and both
                            // callbacks as null.
                            put("allowMultiple", allowMultiple)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }
}
