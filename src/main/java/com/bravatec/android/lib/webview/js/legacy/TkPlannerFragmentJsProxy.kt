/*
 * Bridges planner modal, menu and favorite callbacks from page JavaScript into JsProxyEvents. Each
 * exposed method builds an event named after itself, logs it, and then passes it to the jsProxy
 * callback, in that order.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface TkPlannerFragmentJsProxy : JsProxyLogger {

    val jsProxy: (event: JsProxyEvent) -> Unit

    /**
     * @param methodName -serialized into utf8 -> base64
     */
    @JavascriptInterface
    fun onModalViewOpened(methodName: String?) {
        // A null or empty methodName is dropped silently, with no event logged or dispatched, so
        // an empty string from the page has no effect.
        if (!methodName.isNullOrEmpty()) {
            JsProxyEvent(
                event = "onModalViewOpened",
                eventData = buildJsonObject {
                    put("methodName", methodName.decodeBase64)
                }
            ).apply {
                logJsEvent(this)
                jsProxy(this)
            }
        }
    }

    @JavascriptInterface
    fun onCloseModal() {
        // Carries only the event name, because the page passes no arguments.
        JsProxyEvent("onCloseModal")
            .apply {
                logJsEvent(this)
                jsProxy(this)
            }
    }

    @JavascriptInterface
    fun onMenuItemsReceived(menuItems: String) {
        JsProxyEvent(
            event = "onMenuItemsReceived",
            eventData = buildJsonObject {
                // Passed through unchanged; unlike methodName, it is not base64-decoded.
                put("menuItems", menuItems)
            }
        ).apply {
            logJsEvent(this)
            jsProxy(this)
        }
    }

    @JavascriptInterface
    fun onFavoriteClicked() {
        JsProxyEvent("onFavoriteClicked")
            .apply {
                logJsEvent(this)
                jsProxy(this)
            }
    }
}
