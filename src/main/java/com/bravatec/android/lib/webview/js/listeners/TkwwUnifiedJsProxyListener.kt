/*
 * The marker interface plus TkwwJsProxy and nothing else; the caller supplies jsProxy, which
 * receives its events.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy

class TkwwUnifiedJsProxyListener(
    override val jsProxy: (event: JsProxyEvent) -> Unit,
) : TkwwJsProxyListener, TkwwJsProxy
