/*
 * Start and stop callbacks that a toolbar view receives through setListener.
 */
package app.webview

interface WebViewListener {
    fun onStart()
    fun onStop()
}
