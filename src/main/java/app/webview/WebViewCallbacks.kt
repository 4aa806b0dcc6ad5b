package app.webview

/**
 * Upload progress shown around a web tab while its picked files are sent.
 */
interface WebViewCallbacks {
    /**
     * Called before the picked files are sent; hideUploadProgress ends it.
     */
    fun showUploadProgress()
    fun hideUploadProgress()
}
