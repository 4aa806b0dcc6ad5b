package com.bravatec.android.lib.webview.js.legacy

import H5.j_2
import H5.w_2

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Planner bridge; events are logged under a main tab or modal suffix depending on tabPosition.
 */
abstract class GpPlannerJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit
    abstract val tabPosition: Int?

    @JvmOverloads
    @JavascriptInterface
    fun appForceImportContacts(
        errorCallback: String?,
        targetUrlJson: String? = null,
    ) = jsProxy(
        JsProxyEvent(
            "appForceImportContacts",
            w_2().apply {
                j_2.c(this, "errorCallback", errorCallback?.decodeBase64)
                j_2.c(this, "targetUrlJson", targetUrlJson?.decodeBase64)
            }.a(),
        )
            .also { it.logJsEventForMainTab() },
    )

    /**
     * JvmOverloads also exposes the overloads without the defaulted arguments, so page may be left
     * out by the calling page.
     */
    @JvmOverloads
    @JavascriptInterface
    fun appImportContacts(page: String? = null,) = jsProxy(
        JsProxyEvent(
            "appImportContacts", w_2().apply {
                j_2.c(this, "page", page)
            }.a()
        )
            .also { it.logJsEventForMainTab() }
    )

    @JvmOverloads
    @JavascriptInterface
    fun happyMoment(
        type: String,
        tracking: String? = null,
        params: String? = null,
    ) = jsProxy(
        JsProxyEvent(
            "happyMoment", w_2().apply {
                j_2.c(this, "type", type)
                j_2.c(this, "tracking", tracking)
                j_2.c(this, "params", params?.decodeBase64)
            }.a()
        )
            .also { it.logJsEventForMainTab() }
    )

    @JvmOverloads
    @JavascriptInterface
    fun shareContent(
        textToShare: String,
        dialogTitle: String?,
        subject: String? = null,
    ) = jsProxy(
        JsProxyEvent(
            "shareContent", w_2().apply {
                j_2.c(this, "textToShare", textToShare)
                j_2.c(this, "dialogTitle", dialogTitle)
                j_2.c(this, "subject", subject)
            }.a()
        )
            .also { it.logJsEventForMainTab() }
    )

    /**
     * When lock is omitted it defaults to "both"; an explicit null from the page is passed through
     * as null.
     */
    @JvmOverloads
    @JavascriptInterface
    fun showBars(
        visibility: String?,
        lock: String? = "both",
    ) = jsProxy(
        JsProxyEvent(
            "showBars", w_2().apply {
                j_2.c(this, "visibility", visibility)
                j_2.c(this, "lock", lock)
            }.a()
        )
            .also { it.logJsEventForMainTab() }
    )

    /**
     * Missing type and origin become "default" and an empty string, so both keys always hold a
     * non-null value.
     */
    @JvmOverloads
    @JavascriptInterface
    fun showSnackBar(
        title: String,
        url: String?,
        type: String = "default",
        origin: String = "",
    ) = jsProxy(
        JsProxyEvent(
            "showSnackBar", w_2().apply {
                j_2.c(this, "title", title)
                j_2.c(this, "url", url)
                j_2.c(this, "type", type)
                j_2.c(this, "origin", origin)
            }.a()
        )
            .also { it.logJsEventForMainTab() }
    )

    @JvmOverloads
    @JavascriptInterface
    fun showToast(messageEncoded: String, type: String? = null) =
        jsProxy(
            JsProxyEvent(
                "showToast", w_2().apply {
                    j_2.c(this, "type", type)
                    // Only the message is Base64 decoded; type is passed as received.
                    j_2.c(this, "message", messageEncoded.decodeBase64)
                }.a()
            )
                .also {
                    // The event is logged once plainly and once more with the modal or main tab
                    // suffix.
                    logJsEvent(it)
                    // Without a tab position the page is shown in a modal
                    if (tabPosition == null) {
                        it.logJsEventForModal()
                    } else {
                        it.logJsEventForMainTab()
                    }
                }
        )

    private fun JsProxyEvent.logJsEventForModal() = logJsEvent(this, LOG_TAG_SUFFIX_MODAL)

    /**
     * With a null tabPosition the extra reads "tabnull", because string templates print null as
     * text.
     */
    private fun JsProxyEvent.logJsEventForMainTab() =
        logJsEvent(this, LOG_TAG_SUFFIX_MAIN_TAB, extra = "tab$tabPosition")

    private companion object {
        private const val LOG_TAG_SUFFIX_MAIN_TAB = "MainTab"
        private const val LOG_TAG_SUFFIX_MODAL = "Modal"
    }
}
