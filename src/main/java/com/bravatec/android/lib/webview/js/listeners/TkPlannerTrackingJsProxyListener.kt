/*
 * A bridge exposing one legacy tracking proxy only; the caller's jsProxy overrides the property
 * that proxy declares.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.TkPlannerTrackingJsProxy

class TkPlannerTrackingJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, TkPlannerTrackingJsProxy
