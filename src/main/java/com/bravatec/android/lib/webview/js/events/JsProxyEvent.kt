/*
 * Models a message from page script as an event name plus a JSON payload that is empty by default;
 * Type is a marker implemented by Unified and by two enums of event kinds.
 */
package com.bravatec.android.lib.webview.js.events

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

data class JsProxyEvent(
    val event: String,
    val eventData: JsonObject = buildJsonObject {},
) {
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
