package com.bravatec.android.lib.webview.js.events

import H5.v_2
import H5.w_2

/**
 * One bridge call from the page; event names the called method and eventData holds its arguments.
 */
data class JsProxyEvent(
    val event: String,
    val eventData: v_2 = w_2().a(),
) {
    /**
     * Marker so callers can group event kinds across unified and per-app enums.
     */
    interface Type

    data object Unified : Type

    enum class GpPlanner : Type {
        CHAT_BOT,
        LOGIN,
        MAIN_TAB,
        MODAL,
    }

    enum class TkPlanner : Type {
        FRAGMENT,
        TRACKING,
    }
}
