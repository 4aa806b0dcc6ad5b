/*
 * A WebView subclass that is set up from a TkwwWebViewConfig. prepare stores the business type and
 * root URL, applies the settings, wraps the config's callbacks in a WebViewClient and a chrome
 * client, and can also register a JavaScript bridge. loadUrl and handleOverrideUrl read type, so
 * prepare must run before any page is loaded. Each loadUrl call merges the type's custom headers,
 * when they are enabled, with the caller's headers. canGoBack refuses to step back onto
 * about:blank, and destroyWebView tears the view down in a fixed order.
 */
package com.bravatec.android.lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.provider.Settings
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bravatec.android.lib.webview.clients.CustomViewEnablerWebChromeClient
import com.bravatec.android.lib.webview.clients.WebChromeClient
import com.bravatec.android.lib.webview.extensions.getActivity

/**
 * The default customerUserId is the device's ANDROID_ID. It is passed to type.customHeaders on
 * each load when sendCustomHeaders is true.
 */
@SuppressLint("HardwareIds")
class TkwwWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
    private val customerUserId: String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
) : WebViewNestedScrolling(context, attrs, defStyleAttr) {

    /**
     * Set only by prepare and read by the user agent, the JS bridge and header building. Reading
     * it before prepare throws UninitializedPropertyAccessException.
     */
    private lateinit var type: TkwwWebViewType

    var rootUrl = ""
        set(value) {
            if (value.isNotEmpty()) field = value
        }

    /**
     * Initializes the WebView with the TkwwWebViewConfig given.
     *
     * @param [webViewConfig]
     * @param [jsProxyConfig] Though it's optional you need to provide this parameter if you want to have
     * JavaScript communication with the WebView.
     */
    fun prepare(webViewConfig: TkwwWebViewConfig, jsProxyConfig: TkwwJsProxyConfig? = null) {
        // The base config must be applied first, because preparing the JS proxy reads type.
        prepare(webViewConfig)
        if (jsProxyConfig != null) prepare(jsProxyConfig)
    }

    private fun prepare(config: TkwwWebViewConfig) {
        rootUrl = config.baseUrl
        // type is assigned before the settings are applied, because formatUnifiedUserAgent reads
        // it there.
        type = config.businessType
        prepare(config.settings)
        prepare(config.webViewClient)
        prepare(config.webChromeClient)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepare(settings: TkwwWebViewConfig.Settings) {
        this.settings.apply {
            setGeolocationEnabled(settings.isGeolocationEnabled)
            javaScriptEnabled = settings.isJavaScriptEnabled
            mixedContentMode = settings.mixedContentMode
            domStorageEnabled = settings.isDomStorageEnabled
            databaseEnabled = settings.isDatabaseEnabled
            // A standard user agent replaces the WebView default completely, and the listener sees
            // the final string before it is assigned.
            if (settings.isStandardUserAgent) {
                val fullUserAgent = formatUnifiedUserAgent(type, settings.userAgent)
                settings.onUserAgentChanged?.invoke(fullUserAgent)
                userAgentString = fullUserAgent
            } else {
                // With no custom userAgent the WebView keeps its default and onUserAgentChanged is
                // not called.
                settings.userAgent?.let {
                    userAgentString = it
                    settings.onUserAgentChanged?.invoke(it)
                }
            }
            builtInZoomControls = settings.builtInZoomControls
            displayZoomControls = settings.displayZoomControls
            useWideViewPort = settings.useWideViewPort
            loadWithOverviewMode = settings.loadWithOverviewMode
            settings.layoutAlgorithm?.let { layoutAlgorithm = it }
            cacheMode = settings.cacheMode
            setSupportMultipleWindows(settings.supportMultipleWindows)
            javaScriptCanOpenWindowsAutomatically = settings.javaScriptCanOpenWindowsAutomatically
            if (settings.isCustomGeolocationDatabasePath) {
                // Points the geolocation database at the app's private files directory.
                setGeolocationDatabasePath(context.filesDir.path)
            }
            settings.customDatabasePath?.let { setDatabasePath(it) }
        }
    }

    private fun prepare(client: TkwwWebViewConfig.WebViewClient) {
        webViewClient = object : WebViewClient() {

            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                client.doUpdateVisitedHistory?.invoke(url, isReload)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                client.onPageCommitVisible?.invoke()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                client.onPageFinished?.invoke(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                client.onPageStarted?.invoke(url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures reach the callback, so errors on images, scripts and
                // other sub-resources are dropped; the URL, code and description may each be null.
                client.onReceivedError?.takeIf { request?.isForMainFrame == true }
                    ?.invoke(
                        request?.url?.toString(),
                        error?.errorCode,
                        error?.description?.toString()
                    )
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                client.onReceivedHttpError?.invoke(request, errorResponse)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                client.onReceivedSslError?.invoke(handler, error)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // The callback gets the request and a lambda that yields the default response.
                // With no callback this returns null, and the WebView loads the resource itself.
                return client.shouldInterceptRequest?.invoke(request) { super.shouldInterceptRequest(view, request) }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The callback gets the URL, a lambda that reloads it with the custom headers and
                // returns true, and a lambda that returns the default decision. If the view is
                // null, the first lambda falls back to the default. With no callback, the default
                // decision is used.
                return client.onShouldOverride?.invoke(
                    request?.url?.toString(),
                    { url -> view?.let { handleOverrideUrl(it, url) } ?: super.shouldOverrideUrlLoading(view, request) },
                    { super.shouldOverrideUrlLoading(view, request) }
                ) ?: super.shouldOverrideUrlLoading(view, request)
            }
        }
    }


    private fun prepare(client: TkwwWebViewConfig.WebChromeClient) {
        // The custom-view-capable client is chosen only when onShowCustomView is provided.
        webChromeClient = if (client.onShowCustomView != null) {
            CustomViewEnablerWebChromeClient(client)
        } else {
            WebChromeClient(client)
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun prepare(config: TkwwJsProxyConfig) {
        // If the type supplies no bridge for config.type, nothing is registered. Otherwise the
        // same object is exposed under both the legacy and the current name, each only when
        // non-empty.
        config.jsListener.let { listener ->
            type.getJsProxyListener(config.type, listener)?.also { proxyListener ->
                type.legacyJsProxyName.takeIf { it.isNotEmpty() }?.let { addJavascriptInterface(proxyListener, it) }
                type.jsProxyName.takeIf { it.isNotEmpty() }?.let { addJavascriptInterface(proxyListener, it) }
            }
        }
    }

    /**
     * Evaluates JavaScript code inside the WebView.
     *
     * @param [javascript] The JavaScript to be executed.
     * @param [onComplete]  Lambda to handle the result of the executed JavaScript code.
     * If no lambda is provided, it acts as a fire & forget call, and the result is null,
     * which is promptly ignored.
     */
    fun evaluateJavascript(
        javascript: String?,
        onComplete: ((String) -> Unit)? = null
    ) {
        // A null or empty script is a no-op.
        if (javascript.isNullOrEmpty()) return
        // The script runs on the activity's UI thread. If getActivity returns null, it is skipped
        // without notice.
        context.getActivity()?.runOnUiThread {
            // A null onComplete stays null, and any other onComplete is adapted into a
            // ValueCallback.
            super.evaluateJavascript(javascript, onComplete?.let { onReceiveValue -> ValueCallback { onReceiveValue(it) } })
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // Custom headers go in first and caller headers after. With {X: a} from the type and {X:
        // b} from the caller, b is sent.
        val headers = mutableMapOf<String, String>()
        if (type.sendCustomHeaders) {
            headers.putAll(type.customHeaders(customerUserId))
        }
        headers.putAll(additionalHttpHeaders)
        callSuperLoadUrl(url, headers)
    }

    /**
     * The single-argument overload goes through the header-merging path, so plain loads also carry
     * the custom headers.
     */
    override fun loadUrl(url: String) = loadUrl(url, mutableMapOf())

    private fun handleOverrideUrl(view: WebView, url: String): Boolean {
        val headers = mutableMapOf<String, String>()
        if (type.sendCustomHeaders) {
            headers.putAll(type.customHeaders(customerUserId))
        }
        view.loadUrl(url, headers)
        // Returning true tells the WebView the navigation is handled, because a new load with
        // headers has already been started.
        return true
    }

    /**
     * With appName "App", appVersionName "1.2" and custom agent "X", the result is "tkww
     * App/android/1.2 X". A null custom agent drops the trailing part.
     */
    private fun formatUnifiedUserAgent(tkwwWebViewType: TkwwWebViewType, customUserAgent: String?): String =
        StringBuilder("tkww ${tkwwWebViewType.appName}/android/${tkwwWebViewType.appVersionName}")
            .apply {
                customUserAgent?.let { append(" ").append(it) }
            }.toString()

    /**
     * Loads the URL with the given headers through the base WebView implementation.
     * See [android.webkit.WebView.loadUrl] for further documentation.
     */
    internal fun callSuperLoadUrl(url: String, customHeaders: MutableMap<String, String>) = super.loadUrl(url, customHeaders)

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(proxy: Any, name: String) {
        super.addJavascriptInterface(proxy, name)
    }

    override fun canGoBack(): Boolean = try {
        val webBackForwardList = copyBackForwardList()
        // If the history is [about:blank, page] with current index 1, item 0 is about:blank, so
        // the result is false. Any exception while reading the list also yields false.
        val historyItem = webBackForwardList.getItemAtIndex(webBackForwardList.currentIndex - 1)
        super.canGoBack() && historyItem?.url != TkwwConstants.ABOUT_BLANK
    } catch (exception: Exception) {
        false
    }

    /**
     * Returns a boolean value that checks if the root URL of the WebView matches the current URL.
     *
     * This function compares the hostName and the pathSegments of both the rootURL and the current URL.
     * If they match, it indicates that the WebView is currently displaying the intended home page.
     *
     * @return `true` if the rootURL matches the current URL, otherwise `false`.
     */
    fun isHome(): Boolean = runCatching {
        val rootUrl = Uri.parse(rootUrl)
        val currentUrl = url?.let { Uri.parse(it) }
        rootUrl.host == currentUrl?.host && rootUrl.pathSegments == currentUrl?.pathSegments
    }.onFailure { it.printStackTrace() }.getOrDefault(false)

    /**
     * Clears and destroys the WebView before its reference is released.
     *
     * @param onLoadUrl Invoked after the history and cache are cleared, before the WebView
     *                  is paused and destroyed.
     * @see [WebView.destroy]
     */
    fun destroyWebView(onLoadUrl: () -> Unit) {
        // History and cache are cleared before onLoadUrl, so whatever the callback loads starts on
        // an empty history.
        removeAllViews()
        clearHistory()
        clearCache(true)

        onLoadUrl()

        onPause()
        // Child views are removed again after the callback and pause, and destroy comes last.
        // After it, the instance must not be used.
        removeAllViews()
        destroyDrawingCache()
        destroy()
    }
}
