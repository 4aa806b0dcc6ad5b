package com.bravatec.android.lib.webview.js.unified

import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * The unified bridge, shared by every business type; its events reach the same jsProxy as the
 * legacy ones.
 */
interface TkwwJsProxy : JsProxyLogger {
    /**
     * Implementations supply this from their constructor; the interface holds no state.
     */
    val jsProxy: (JsProxyEvent) -> Unit
}
