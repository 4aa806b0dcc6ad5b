/*
 * Binds one jsProxy callback to the unified and business bridge types, so events they dispatch
 * through jsProxy reach the callback given to the constructor.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.GpBusinessJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpBusinessJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class GpBusinessJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, GpBusinessJsProxyWithDefaultParams(), TkwwJsProxy, GpBusinessJsProxy
