/*
 * A bridge exposing one legacy proxy and not the unified one; jsProxy overrides the property that
 * proxy declares.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.TkPlannerFragmentJsProxy

class TkPlannerFragmentJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, TkPlannerFragmentJsProxy
