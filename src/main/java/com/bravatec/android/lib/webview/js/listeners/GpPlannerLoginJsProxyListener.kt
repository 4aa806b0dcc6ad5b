/*
 * Bundles the unified bridge with two legacy proxies into one bridge object; its single jsProxy
 * overrides the property for every supertype declaring it.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.GpPlannerLoginJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerSocialJsProxy
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class GpPlannerLoginJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, TkwwJsProxy, GpPlannerLoginJsProxy, GpPlannerSocialJsProxy
