/*
 * Turns chat-widget calls that page JavaScript makes through the WebView bridge into JsProxyEvent
 * objects, logs each one and hands it to the jsProxy callback supplied by the implementing class.
 * Almost every method first emits a "chatBotCanBeShownFromBackend" event with a boolean value,
 * then a second event named after the method that carries its arguments as a JSON object. Close,
 * deactivate, hide-and-close and hide send false; init, message, minimize, open, run-JavaScript
 * and trigger send true; openConcierge sends no flag at all. Within one call a listener therefore
 * sees the flag before any action event, and all logging uses the "Pusher" tag suffix.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface GpPlannerPusherJsProxy : JsProxyLogger {

    /**
     * Receiver for every event built here; implementers supply it, and each method reads it once
     * into a local so that both events of one call reach the same handler.
     */
    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun appClosePusher(numPendingMessages: Int, hide: Boolean) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appClosePusher", buildJsonObject {
            put("numPendingMessages", numPendingMessages)
            put("hide", hide)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun appDeactivatePusher() {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appDeactivatePusher")
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun appHideAndClosePusher(numPendingMessages: Int) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appHideAndClosePusher", buildJsonObject {
            put("numPendingMessages", numPendingMessages)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun appHidePusher() {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appHidePusher")
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * Nullable strings go through put(String?), so a null status, avatar or idConversation becomes
     * JSON null under its key rather than a missing key; idConversation is a JSON string here but
     * a JSON number in appMessagePusher.
     */
    @JavascriptInterface
    fun appInitPusher(status: String?, avatar: String?, numPendingMessages: Int, idConversation: String?) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appInitPusher", buildJsonObject {
            put("status", status)
            put("avatar", avatar)
            put("numPendingMessages", numPendingMessages)
            put("idConversation", idConversation)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun appMessagePusher(message: String?, numPendingMessages: Int, idConversation: Int) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appMessagePusher", buildJsonObject {
            put("message", message)
            put("numPendingMessages", numPendingMessages)
            put("idConversation", idConversation)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * Single-argument overload: it emits the same "appMinimizePusher" event as the two-argument
     * form with hasActiveConversations fixed to true, so listeners cannot tell which overload was
     * called.
     */
    @JavascriptInterface
    fun appMinimizePusher(numPendingMessages: Int) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appMinimizePusher", buildJsonObject {
            put("numPendingMessages", numPendingMessages)
            put("hasActiveConversations", true)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun appMinimizePusher(numPendingMessages: Int, hasActiveConversations: Boolean) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appMinimizePusher", buildJsonObject {
            put("numPendingMessages", numPendingMessages)
            put("hasActiveConversations", hasActiveConversations)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * Emits only the visibility flag with true; unlike the other methods, it produces no event
     * named after itself.
     */
    @JavascriptInterface
    fun appOpenPusher() {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)
    }

    @JavascriptInterface
    fun appRunJavascriptPusher(command: String?, avatar: String?) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appRunJavascriptPusher", buildJsonObject {
            put("command", command)
            put("avatar", avatar)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    @JavascriptInterface
    fun appTriggerPusher(message: String?, avatar: String?, showGlobe: Boolean) {
        val proxy = jsProxy
        val chatBotEvent = JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) })
        logJsEvent(chatBotEvent)
        proxy.invoke(chatBotEvent)

        val jsEvent = JsProxyEvent("appTriggerPusher", buildJsonObject {
            put("message", message)
            put("avatar", avatar)
            put("showGlobe", showGlobe)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * The only method here that skips the chatBotCanBeShownFromBackend event; avatar and
     * javascript are forwarded as given, and a null becomes JSON null.
     */
    @JavascriptInterface
    fun openConcierge(avatar: String?, javascript: String?) {
        val proxy = jsProxy
        val jsEvent = JsProxyEvent("openConcierge", buildJsonObject {
            put("avatar", avatar)
            put("javascript", javascript)
        })
        logJsEvent(jsEvent)
        proxy.invoke(jsEvent)
    }

    /**
     * Overload that fills in the "Pusher" tag suffix so each method can log with one argument; it
     * is private, so implementing classes neither see nor override it.
     */
    private fun logJsEvent(jsEvent: JsProxyEvent) {
        logJsEvent(jsEvent, LOG_TAG_SUFFIX)
    }

    companion object {
        /**
         * Passed as the suffix to JsProxyLogger.logJsEvent so that pusher events can be told apart
         * from Session and Social proxy events in logs.
         */
        private const val LOG_TAG_SUFFIX = "Pusher"
    }
}
