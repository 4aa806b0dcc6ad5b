/*
 * Configures the the-bump web view type. It sets the app name and legacy JS proxy name, adds no
 * headers of its own and sends JS events to a TheBumpJsProxyListener.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.TkwwJsProxyConstants
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TheBumpJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

internal class TheBumpType(
    appVersionName: String,
) : TkwwWebViewType(
    appVersionName
) {
    override val appName: String = "the-bump"

    override val legacyJsProxyName: String = TkwwJsProxyConstants.THE_BUMP_PROXY_NAME

    /**
     * Returns an empty map, so this type contributes no headers and customerUserId goes unused.
     */
    override fun customHeaders(customerUserId: String): Map<String, String> = mapOf()

    /**
     * The type is ignored, so the result is never null.
     */
    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = TheBumpJsProxyListener(jsProxy)
}
