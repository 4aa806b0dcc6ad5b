/*
 * Writes a bridge event to the Android debug log under a tag built from a fixed prefix, a legacy
 * or unified label and an optional suffix.
 */
package com.bravatec.android.lib.webview.js

import android.util.Log
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface JsProxyLogger {
    fun logJsEvent(
        jsEvent: JsProxyEvent,
        suffix: String = "",
        isLegacy: Boolean = true,
        extra: String = "",
    ) {
        val tag = if (isLegacy) TkwwJsProxyConstants.LOG_TAG_LEGACY else TkwwJsProxyConstants.LOG_TAG_UNIFIED
        // For example, suffix "gp" with isLegacy true gives the tag JavascriptProxy-Legacy-gp, and
        // the message is "[event] " plus any "extra: ", then the event's data-class toString.
        Log.d(
            "${TkwwJsProxyConstants.LOG_TAG_PREFIX}-$tag${if (suffix.isNotEmpty()) "-$suffix" else ""}",
            "[${jsEvent.event}] ${if (extra.isNotEmpty()) "$extra: " else ""}$jsEvent",
        )
    }
}
