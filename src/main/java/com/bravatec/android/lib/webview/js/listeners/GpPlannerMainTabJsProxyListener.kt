/*
 * Combines the default-parameters base class, the unified bridge and a main-tab proxy into one
 * bridge object; the caller supplies jsProxy and the tab position.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.GpPlannerJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.legacy.GpPlannerMainTabJsProxy
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class GpPlannerMainTabJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
    override val tabPosition: Int?,
) : TkwwJsProxyListener, GpPlannerJsProxyWithDefaultParams(), TkwwJsProxy, GpPlannerMainTabJsProxy
