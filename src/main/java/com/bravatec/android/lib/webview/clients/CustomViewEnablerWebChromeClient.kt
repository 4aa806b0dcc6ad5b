/*
 * Extends the shared chrome client so full-screen custom views shown or hidden by web content also
 * reach the configured callbacks.
 */
package com.bravatec.android.lib.webview.clients

import android.view.View
import com.bravatec.android.lib.webview.TkwwWebViewConfig

class CustomViewEnablerWebChromeClient(
    private val config: TkwwWebViewConfig.WebChromeClient
) : WebChromeClient(config = config) {

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // The config itself is passed along so the callback can read its other settings.
        config.onShowCustomView?.invoke(view, callback, config)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        config.onHideCustomView?.invoke()
    }
}
