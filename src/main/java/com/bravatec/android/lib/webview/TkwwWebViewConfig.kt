/*
 * Carries every option TkwwWebView.prepare applies, grouped into a home URL, a business type, web
 * settings, and WebViewClient and WebChromeClient callbacks. Each group has defaults, so a caller
 * passes only what differs. Apart from the user agent change hook, the callbacks are nullable
 * function values. Only businessType has no default.
 */
package com.bravatec.android.lib.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings

/**
 * What [TkwwWebView.prepare] applies: the home URL, the business type (headers, user agent, JS
 * bridge), the web settings and the client callbacks.
 */
class TkwwWebViewConfig(
    val baseUrl: String = "",
    val businessType: TkwwWebViewType,
    val settings: Settings = Settings(),
    val webViewClient: WebViewClient = WebViewClient(),
    val webChromeClient: WebChromeClient = WebChromeClient(),
) {
    /**
     * By default JavaScript and DOM storage are on, mixed content is never allowed, the cache mode
     * is LOAD_DEFAULT, and zoom, wide viewport, multiple windows and the database are off.
     * userAgent and layoutAlgorithm default to null.
     */
    class Settings(
        val isGeolocationEnabled: Boolean = false,
        val isJavaScriptEnabled: Boolean = true,
        val mixedContentMode: Int = WebSettings.MIXED_CONTENT_NEVER_ALLOW,
        val isDomStorageEnabled: Boolean = true,
        val isDatabaseEnabled: Boolean = false,
        val isStandardUserAgent: Boolean = false,
        val userAgent: String? = null,
        val onUserAgentChanged: ((String) -> Unit)? = null,
        val builtInZoomControls: Boolean = false,
        val displayZoomControls: Boolean = false,
        val useWideViewPort: Boolean = false,
        val loadWithOverviewMode: Boolean = false,
        val layoutAlgorithm: WebSettings.LayoutAlgorithm? = null,
        val cacheMode: Int = WebSettings.LOAD_DEFAULT,
        val supportMultipleWindows: Boolean = false,
        val javaScriptCanOpenWindowsAutomatically: Boolean = false,
        val isCustomGeolocationDatabasePath: Boolean = false,
        val customDatabasePath: String? = null,
    )

    /**
     * Each callback mirrors a WebViewClient method. shouldInterceptRequest also receives a
     * function that yields the default response, so the callback can return that response or its
     * own.
     */
    class WebViewClient(
        val doUpdateVisitedHistory: ((String?, Boolean) -> Unit)? = null,
        val onPageCommitVisible: (() -> Unit)? = null,
        val onPageFinished: ((String?) -> Unit)? = null,
        val onPageStarted: ((String?, Bitmap?) -> Unit)? = null,
        val onReceivedError: ((String?, Int?, String?) -> Unit)? = null,
        val onReceivedHttpError: ((WebResourceRequest?, WebResourceResponse?) -> Unit)? = null,
        val onReceivedSslError: ((SslErrorHandler?, SslError?) -> Unit)? = null,
        val shouldInterceptRequest: ((WebResourceRequest?, () -> WebResourceResponse?) -> WebResourceResponse?)? = null,
        /** (url, load it with the type's headers, the WebView's default) -> handled */
        val onShouldOverride: ((String?, (String) -> Boolean, () -> Boolean) -> Boolean)? = null,
    )

    /**
     * Each callback mirrors a WebChromeClient method. The Boolean-returning ones report whether
     * the event was handled, such as onShowFileChooser with its ValueCallback. onShowCustomView
     * also receives this config group.
     */
    class WebChromeClient(
        val onJsConfirm: ((String?, String?, JsResult?) -> Boolean)? = null,
        val onJsBeforeUnload: ((JsResult?) -> Boolean)? = null,
        val onGeolocationPermissionsShowPrompt: ((String?, GeolocationPermissions.Callback?) -> Unit)? = null,
        val onReceivedTitle: ((String?) -> Unit)? = null,
        val onCloseWindow: (() -> Unit)? = null,
        val onShowFileChooser: ((ValueCallback<Array<Uri>>?, FileChooserParams?) -> Boolean)? = null,
        val onProgressChanged: ((Int) -> Unit)? = null,
        val onShowCustomView: ((View?, CustomViewCallback?, WebChromeClient) -> Unit)? = null,
        val onHideCustomView: (() -> Unit)? = null,
    )
}
