package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

/**
 * A business type: its app name and version for the user agent, its headers and its JS bridge.
 * An empty proxy name registers nothing under that name.
 */
abstract class TkwwWebViewType(val appVersionName: String) {
    abstract val appName: String
    abstract val legacyJsProxyName: String
    /**
     * Open with an empty default, so only types that have a unified bridge override it.
     */
    open val jsProxyName: String = ""
    open val sendCustomHeaders: Boolean = true

    /**
     * The user id is passed on each call, so one type can serve a change of user.
     */
    abstract fun customHeaders(customerUserId: String): Map<String, String>

    abstract fun getJsProxyListener(type: JsProxyEvent.Type?, jsProxy: (JsProxyEvent) -> Unit): TkwwJsProxyListener?
}
