/*
 * Contract for a toolbar screen that hosts a web view. It attaches the view and a WebViewListener,
 * loads URLs with a title, and reports history and back navigation. It also shows errors, dialogs
 * and progress, observes a loading flag, and supplies a handler for JS proxy events.
 */
package app.webview

import androidx.lifecycle.LiveData
import app.events.Event
import com.bravatec.android.lib.webview.TkwwWebView
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import dialog.DialogModel
import net.wellavik.empresas.models.ActionBarAction

interface WebViewToolbarView {
    fun setListener(webViewListener: WebViewListener)
    fun attachWebView(webView: TkwwWebView?)
    fun loadUrl(url: String?, title: String)
    fun hasNavigationHistory(): Boolean
    fun refresh(): Unit
    fun getActionBarAction(): ActionBarAction?
    fun getTabPosition(): Int
    fun showError(error: String)
    fun openLink(url: String)
    fun getJsEventHandler(): (JsProxyEvent) -> Unit
    fun canGoBack(): Boolean
    fun updateToolbar(toolbarTitle: String?, url: String? = null)
    fun trackEvent(screenName: String?)
    fun showDialog(dialogModel: DialogModel)
    fun dismissDialog(): Unit
    fun observeLoading(loading: LiveData<Event<Boolean>>)
    fun hideProgress(): Unit
}
