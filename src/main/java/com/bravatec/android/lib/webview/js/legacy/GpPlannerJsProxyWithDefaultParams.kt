/*
 * Turns planner WebView JavaScript calls into JsProxyEvents: each exposed method names its event
 * after itself, packs its arguments into a JSON object, logs the event and passes it to the
 * subclass's jsProxy. Log tags show where the page sits: the MainTab suffix carries the tab
 * position as extra, and showToast uses the Modal suffix instead when tabPosition is null. Some
 * string arguments go through decodeBase64, while others are stored as received.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

abstract class GpPlannerJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit
    /**
     * Null means the page is in a modal rather than a tab; it is read each time an event is
     * logged, not captured once.
     */
    abstract val tabPosition: Int?

    @JvmOverloads
    @JavascriptInterface
    fun appForceImportContacts(
        errorCallback: String?,
        targetUrlJson: String? = null,
    ) = jsProxy(
        JsProxyEvent(
            "appForceImportContacts",
            buildJsonObject {
                put("errorCallback", errorCallback?.decodeBase64)
                // Both values go through decodeBase64; null ones stay JSON null.
                put("targetUrlJson", targetUrlJson?.decodeBase64)
            },
        )
            .also { it.logJsEventForMainTab() },
    )

    @JvmOverloads
    @JavascriptInterface
    fun appImportContacts(page: String? = null,) = jsProxy(
        JsProxyEvent(
            "appImportContacts", buildJsonObject {
                put("page", page)
            }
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
            "happyMoment", buildJsonObject {
                put("type", type)
                put("tracking", tracking)
                // Only params is decoded here; tracking is stored as received.
                put("params", params?.decodeBase64)
            }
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
            "shareContent", buildJsonObject {
                put("textToShare", textToShare)
                put("dialogTitle", dialogTitle)
                put("subject", subject)
            }
        )
            .also { it.logJsEventForMainTab() }
    )

    /**
     * A caller that omits lock gets "both" in the event rather than null.
     */
    @JvmOverloads
    @JavascriptInterface
    fun showBars(
        visibility: String?,
        lock: String? = "both",
    ) = jsProxy(
        JsProxyEvent(
            "showBars", buildJsonObject {
                put("visibility", visibility)
                put("lock", lock)
            }
        )
            .also { it.logJsEventForMainTab() }
    )

    /**
     * Omitted type and origin fall back to their defaults, so only url can be JSON null in this
     * event.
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
            "showSnackBar", buildJsonObject {
                put("title", title)
                put("url", url)
                put("type", type)
                put("origin", origin)
            }
        )
            .also { it.logJsEventForMainTab() }
    )

    @JvmOverloads
    @JavascriptInterface
    fun showToast(messageEncoded: String, type: String? = null) =
        jsProxy(
            JsProxyEvent(
                "showToast", buildJsonObject {
                    put("type", type)
                    // The message arrives encoded and is stored decoded under the key "message",
                    // not "messageEncoded".
                    put("message", messageEncoded.decodeBase64)
                }
            )
                .also {
                    // The event is logged once here without a suffix, then again below with the
                    // Modal or MainTab suffix.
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
     * With tabPosition 2, the extra reads "tab2".
     */
    private fun JsProxyEvent.logJsEventForMainTab() =
        logJsEvent(this, LOG_TAG_SUFFIX_MAIN_TAB, extra = "tab$tabPosition")

    /**
     * Log tag suffixes shared by the two private logging helpers.
     */
    private companion object {
        private const val LOG_TAG_SUFFIX_MAIN_TAB = "MainTab"
        private const val LOG_TAG_SUFFIX_MODAL = "Modal"
    }
}
