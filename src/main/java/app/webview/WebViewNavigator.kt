/*
 * Contract for driving a web page screen: navigating, going back, reloading or stopping, showing
 * loading and progress, and setting the title. It also covers cookies, cache, connectivity checks,
 * hiding the keyboard and sending named messages.
 */
package app.webview

interface WebViewNavigator {
    fun getRetryAction(): (() -> Unit)?
    fun setProgress(progress: Int): Unit
    fun refreshPage(): Unit
    fun addCookie(cookie: String): Unit
    fun finishPage()
    fun setTitle(title: String): Unit
    fun navigateTo(url: String): Unit
    fun goBack(): Unit
    fun stopLoading()
    fun showUrl(url: String): Unit
    fun clearCache(): Unit
    fun getCurrentUrl(): String?
    fun sendMessage(eventName: String?, message: String, isJson: Boolean): Unit
    fun isConnected(): Boolean
    fun reloadPage()
    fun hideLoading(): Unit
    fun hideKeyboard(): Unit
    fun showLoading(): Unit
}
