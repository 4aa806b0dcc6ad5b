package com.bravatec.android.lib.webview.clients

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import com.bravatec.android.lib.webview.TkwwWebViewConfig

open class WebChromeClient(private val config: TkwwWebViewConfig.WebChromeClient) : android.webkit.WebChromeClient() {

    /**
     * When no handler is configured, the framework default decides; a configured handler's result
     * replaces it entirely.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        config.onJsConfirm?.invoke(url, message, result)
            ?: super.onJsConfirm(view, url, message, result)

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        config.onJsBeforeUnload?.invoke(result)
            ?: super.onJsBeforeUnload(view, url, message, result)

    /**
     * The framework call runs first, then the configured handler receives the same origin and
     * callback.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        config.onGeolocationPermissionsShowPrompt?.invoke(origin, callback)
    }

    /**
     * Notify the host application of a change in the document title.
     *
     * @param view The WebView that initiated the callback.
     * @param title A String containing the new title of the document.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        config.onReceivedTitle?.invoke(title)
    }

    /** Notify the host application to close the given WebView and remove it from the view system. */
    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        config.onCloseWindow?.invoke()
    }

    /**
     * Tell the client to open a file chooser.
     *
     * @param webView The WebView instance that is initiating the request.
     * @param filePathCallback Invoke this callback to supply the list of paths to files to upload, or
     * NULL to cancel. Must only be called if the implementation returns true.
     * @param fileChooserParams Describes the mode of file chooser to be opened, and options to be
     * used with it.
     * @return Return true to indicate that you have handled displaying the file chooser prompt.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A configured handler owns the decision; returning true obliges it to invoke
        // filePathCallback, including with null to cancel.
        return config.onShowFileChooser?.invoke(filePathCallback, fileChooserParams)
            ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    /**
     * Progress is forwarded as received, after the framework call, with no filtering of repeated
     * values.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        config.onProgressChanged?.invoke(newProgress)
    }
}
