package com.bravatec.android.lib.android.extensions

import android.webkit.WebView

/**
 * Any failure is swallowed, so calling this on an already destroyed WebView does not crash.
 */
fun WebView.destroyWebView() = try {
    clearHistory()
    clearCache(false)
    loadUrl("about:blank")
    onPause()
    removeAllViews()
    destroyDrawingCache()
    destroy()
} catch (throwable: Throwable) {
}

/**
 * Returns the user agent of this WebView and destroys the WebView afterwards, or null if that fails.
 */
fun WebView.getUserAgent(): String? = try {
    // The string is read before teardown, because the WebView is unusable once destroyed.
    settings.userAgentString.also { destroyWebView() }
} catch (e: Throwable) {
    e.printStackTrace()
    null
}
