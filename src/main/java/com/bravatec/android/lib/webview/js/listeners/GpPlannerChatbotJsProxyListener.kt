/*
 * Gathers the unified bridge and the planner pusher, session and tracking bridges on one object
 * whose single jsProxy lambda receives their events. For example, trackNative calls end in that
 * lambda.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.GpPlannerPusherJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerSessionJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerTrackingJsProxy
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class GpPlannerChatbotJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit
) : TkwwJsProxyListener, TkwwJsProxy, GpPlannerPusherJsProxy, GpPlannerSessionJsProxy, GpPlannerTrackingJsProxy
