/*
 * Adapts the WebViewToolbarView calls of one web tab to its fragment (the navigator) and its
 * TkwwWebView. The view is set later through attachWebView, and WebView-dependent calls are
 * skipped while it is null. Loads go through loadUrl, which records pendingUrl and tells the
 * listener that a load starts. Title and URL updates, refresh, link opening and loading indicators
 * are forwarded to the navigator. At most one alert dialog is held at a time. Page bridge events
 * go to the handler supplied at construction.
 */
package app.webview

import android.app.Dialog
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsUtils
import app.events.Event
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.webview.TkwwWebView
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import dialog.DialogModel
import net.wellavik.empresas.R
import net.wellavik.empresas.models.ActionBarAction

/**
 * Drives one web tab's TkwwWebView for its fragment (the navigator): loads pages, remembers the URL
 * it loads, shows the tab's dialogs and hands the page's bridge events to the fragment's handler.
 */
class WebViewPresenter(
    private val navigator: WebViewNavigator,
    private val tabPosition: Int,
    private val analytics: AnalyticsUtils,
    private val jsEventHandler: (JsProxyEvent) -> Unit
) : WebViewToolbarView {

    /**
     * Null until attachWebView is called. Loads, history checks and dialogs do nothing while it is
     * null.
     */
    private var webView: TkwwWebView? = null
    private var listener: WebViewListener? = null
    private var dialog: Dialog? = null

    /** The URL last loaded here; a history update for it is not loaded again. */
    var pendingUrl: String? = null
        private set

    /**
     * pendingUrl and onStart are set even when no WebView is attached yet, so they can run without
     * a load following.
     */
    fun loadUrl(url: String) {
        pendingUrl = url
        listener?.onStart()
        webView?.loadUrl(url)
    }

    fun onUrlVisited(url: String) = updateToolbar(null, url)

    fun onLoginFinished() {
        listener?.onStop()
    }

    override fun setListener(webViewListener: WebViewListener) {
        listener = webViewListener
    }

    override fun attachWebView(webView: TkwwWebView?) {
        this.webView = webView
    }

    /**
     * The toolbar title and URL are shown before the load starts. A null url only updates the
     * title.
     */
    override fun loadUrl(url: String?, title: String) {
        updateToolbar(title, url)
        url?.let(::loadUrl)
    }

    /**
     * A back/forward list with more than one entry has a page before the current one. Without a
     * WebView the size counts as 0, giving false.
     */
    override fun hasNavigationHistory(): Boolean = (webView?.copyBackForwardList()?.size ?: 0) > 1

    override fun refresh() = navigator.refreshPage()

    /** The tab's pages set no action-bar action. */
    override fun getActionBarAction(): ActionBarAction? = null

    override fun getTabPosition(): Int = tabPosition

    override fun showError(error: String) = showDialog(DialogModel(error))

    override fun openLink(url: String) = navigator.navigateTo(url)

    override fun getJsEventHandler(): (JsProxyEvent) -> Unit = jsEventHandler

    override fun canGoBack(): Boolean = webView?.canGoBack() == true

    override fun updateToolbar(toolbarTitle: String?, url: String?) {
        toolbarTitle?.let(navigator::setTitle)
        url?.let(navigator::showUrl)
    }

    override fun trackEvent(screenName: String?) {
        screenName?.let { analytics.trackEvent(it) }
    }

    override fun showDialog(dialogModel: DialogModel) {
        // Closing the previous dialog first keeps only one open. If no WebView or context is
        // attached, dialog stays null and nothing is shown.
        dismissDialog()
        dialog = webView?.context?.buildAlertDialog(
            title = dialogModel.title,
            message = dialogModel.message,
            positiveButton = AlertDialogButton(R.string.confirm, null)
        )?.show()
    }

    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * observeForever ties this observer to no lifecycle. A true value shows the navigator's
     * loading indicator and false hides it.
     */
    override fun observeLoading(loading: LiveData<Event<Boolean>>) =
        loading.observeForever { event -> event.ifNotHandled { if (it) navigator.showLoading() else navigator.hideLoading() } }

    override fun hideProgress() = navigator.hideLoading()
}
