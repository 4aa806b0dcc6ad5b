/*
 * Exposes methods that page JavaScript can call on this bridge. Each method packs its arguments
 * into a JsProxyEvent named after itself, logs it under JsProxyLogger's default legacy tag, then
 * hands it to jsProxy, always in that order. Several methods Base64-decode a payload argument
 * before storing it under "data", while the rest store their arguments as given. Implementers
 * supply only jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject
import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface GpBusinessJsProxy : JsProxyLogger {
    /**
     * Receives every event these methods build, so the implementer decides what each one does; the
     * calls arrive on the WebView's JavaScript thread, not the main thread.
     */
    val jsProxy: (JsProxyEvent) -> Unit

    /**
     * Without this annotation the method is hidden from page script once the object is added with
     * addJavascriptInterface.
     */
    @JavascriptInterface
    fun appLinking(
        action: String,
        encodedData: String,
    ) {
        val event =
            JsProxyEvent(
                event = "appLinking",
                eventData =
                    buildJsonObject {
                            put("action", action)
                            // Stores the decoded form of encodedData, so consumers read decoded
                            // content from "data" rather than Base64 text.
                            put("data", encodedData.decodeBase64)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun appShowGuestLayer(
        flag: Int,
        isPusher: Boolean,
    ) {
        val event =
            JsProxyEvent(
                event = "appShowGuestLayer",
                eventData =
                    buildJsonObject {
                            // flag stays a JSON number and isPusher a JSON boolean, so consumers
                            // must read them with typed accessors, not as strings.
                            put("flag", flag)
                            put("isPusher", isPusher)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun appGallery(
        action: String,
        dataEncoded: String,
    ) {
        val event =
            JsProxyEvent(
                event = "appGallery",
                eventData =
                    buildJsonObject {
                            put("action", action)
                            // Same action and decoded "data" shape as appLinking; only the event
                            // name tells the two apart.
                            put("data", dataEncoded.decodeBase64)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun storefrontSelected(storefrontId: String) {
        val event =
            JsProxyEvent(
                event = "storefrontSelected",
                eventData =
                    buildJsonObject { put("storefrontId", storefrontId) },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun navBarMenuOptions(encodedData: String) {
        val event =
            JsProxyEvent(
                event = "navBarMenuOptions",
                eventData =
                    buildJsonObject {
                            // Only the decoded payload is sent; unlike appLinking, this event has
                            // no "action" key.
                            put("data", encodedData.decodeBase64)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun appStats(
        action: String,
        dataEncoded: String,
    ) {
        val event =
            JsProxyEvent(
                event = "appStats",
                eventData =
                    buildJsonObject {
                            put("action", action)
                            put("data", dataEncoded.decodeBase64)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun brandSelected(encodedData: String) {
        val event =
            JsProxyEvent(
                event = "brandSelected",
                eventData =
                    buildJsonObject {
                            put("data", encodedData.decodeBase64)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun isLogged(message: String) {
        val event =
            JsProxyEvent(
                event = "isLogged",
                eventData =
                    buildJsonObject {
                            // message is stored as given, with no Base64 decoding.
                            put("message", message)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }

    @JavascriptInterface
    fun showBars(visibility: String) {
        val event =
            JsProxyEvent(
                event = "showBars",
                eventData =
                    buildJsonObject {
                            // visibility passes through as raw text, so interpreting its values is
                            // left to the jsProxy consumer.
                            put("visibility", visibility)
                        },
            )
        logJsEvent(event)
        jsProxy(event)
    }
}
