/*
 * Binds one jsProxy callback to the unified and guest bridge types, so events they dispatch
 * through jsProxy reach the callback given to the constructor.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.legacy.GpGuestJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpGuestJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class GpGuestJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, GpGuestJsProxyWithDefaultParams(), TkwwJsProxy, GpGuestJsProxy
