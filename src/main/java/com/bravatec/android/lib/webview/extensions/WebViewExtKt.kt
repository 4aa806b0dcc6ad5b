package com.bravatec.android.lib.webview.extensions

import android.webkit.WebView
import com.bravatec.android.lib.webview.TkwwConstants
import com.bravatec.android.lib.webview.TkwwWebView

fun TkwwWebView.loadUrlWithReferer(
    url: String?, referer: String?, setUserAgent: (webView: WebView) -> Unit, onUpdateUserAgent: (userAgent: String) -> Unit
) {
    loadUrlWithCustomHeaders(
        url = url,
        headers = mutableMapOf<String, String>().apply {
            // Empty or null referers add no header, so the page loads without one.
            referer?.takeIf { it.isNotEmpty() }?.let { put("referer", it) }
        },
        setUserAgent = setUserAgent, onUpdateUserAgent = onUpdateUserAgent
    )
}

fun TkwwWebView.loadUrl(
    url: String?, setUserAgent: (webView: WebView) -> Unit, onUpdateUserAgent: (userAgent: String) -> Unit
) {
    loadUrlWithCustomHeaders(
        url = url, setUserAgent = setUserAgent, onUpdateUserAgent = onUpdateUserAgent
    )
}

fun TkwwWebView.loadUrlWithCustomHeaders(
    url: String?,
    applyUserAgent: Boolean = true,
    headers: MutableMap<String, String> = mutableMapOf(),
    setUserAgent: (webView: WebView) -> Unit,
    onUpdateUserAgent: (userAgent: String) -> Unit
) {
    // Null or empty URLs are ignored, so neither user agent callback runs.
    if (!url.isNullOrEmpty()) {
        if (applyUserAgent) {
            setUserAgent(this)
        }
        // Reports the agent in effect even when applyUserAgent is false.
        onUpdateUserAgent(this.settings.userAgentString)
        loadUrl(url, headers)
    }
}

/**
 * This extension function will let you destroy a WebView Object independently on the screen where
 * it has been destroyed. This will clear and destroy all the internals and throwable. This will
 * help you to clean the WebView Objects in background or in any place you need on your application
 */
fun TkwwWebView.destroyWebView() {
    // Any failure during teardown is swallowed, so later steps may be skipped silently.
    kotlin.runCatching {
        clearHistory()
        clearCache(false)
        // Clear all the derived views data
        loadUrl(TkwwConstants.ABOUT_BLANK)
        onPause()
        removeAllViews()
        destroyDrawingCache()
        // Make sure you don't miss the call to this when the WebView ends
        destroy()
    }
}
