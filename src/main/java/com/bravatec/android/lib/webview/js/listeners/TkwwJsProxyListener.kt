package com.bravatec.android.lib.webview.js.listeners

/**
 * The object a business type hands to the WebView as its JS bridge; its @JavascriptInterface
 * methods come from the proxy interfaces each listener mixes in.
 */
interface TkwwJsProxyListener
