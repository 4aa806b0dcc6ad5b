/*
 * Same mix as the main-tab listener but with a modal proxy instead; tabPosition is fixed at null,
 * so this bridge reports no tab position.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.GpPlannerJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.legacy.GpPlannerModalJsProxy
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class GpPlannerModalJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, GpPlannerJsProxyWithDefaultParams(), TkwwJsProxy, GpPlannerModalJsProxy {
    override val tabPosition: Int? = null
}
