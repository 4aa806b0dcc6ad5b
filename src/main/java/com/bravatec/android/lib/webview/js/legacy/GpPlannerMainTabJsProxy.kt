/*
 * Turns calls that page JavaScript makes through the WebView bridge into JsProxyEvent values for
 * the hosting tab screen. Each bridged method puts its arguments into a JSON payload under fixed
 * keys, running some of them through decodeBase64 first. It then logs the event through the
 * private logJsEvent helper and hands it to the jsProxy callback, in that order. The implementer
 * supplies jsProxy and tabPosition, and the interface keeps no state of its own. The WebView calls
 * these methods on its own background thread, so jsProxy also runs off the main thread.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface GpPlannerMainTabJsProxy : JsProxyLogger {

    /**
     * Receives every event built below, each one after it has been logged; the implementer decides
     * what each event name triggers.
     */
    val jsProxy: (JsProxyEvent) -> Unit
    /**
     * Only used to tag log lines; a null position is still logged, as "tabnull".
     */
    val tabPosition: Int?

    @JavascriptInterface
    fun pageClosed() {
        // Events without arguments carry no payload object, unlike the ones built with
        // buildJsonObject.
        JsProxyEvent("pageClosed").let {
            logJsEvent(it)
            // Dispatch comes after logging, so an event is already logged if the handler throws.
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun uploader(type: String?, beforecallback: String?, errorcallback: String?) {
        // Both callback arguments are base64-decoded and stored under camel-cased keys; a null
        // argument skips decoding and put stores it as JSON null.
        JsProxyEvent("uploader", buildJsonObject {
            put("type", type)
            put("beforeCallback", beforecallback?.decodeBase64)
            put("errorCallback", errorcallback?.decodeBase64)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun createPushNotification(title: String?, message: String?, url: String?) {
        // Title, message and url are stored as given, with no decoding, unlike the url arguments
        // of the share and download events.
        JsProxyEvent("createPushNotification", buildJsonObject {
            put("title", title)
            put("message", message)
            put("url", url)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun createDiscussion(message: String?) {
        JsProxyEvent("createDiscussion", buildJsonObject {
            put("message", message?.decodeBase64)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appOpenApplicationDetailsSettings() {
        JsProxyEvent("appOpenApplicationDetailsSettings").let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun geolocate() {
        JsProxyEvent("geolocate").let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun vendorBooked(vendorId: String, isChecked: Boolean) {
        // The boolean is stored as a JSON boolean under "isCheckedVal", so the receiver must read
        // that key and not "isChecked".
        JsProxyEvent("vendorBooked", buildJsonObject {
            put("vendorId", vendorId)
            put("isCheckedVal", isChecked)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun visitedRealWedding(realWeddingId: String?) {
        JsProxyEvent("visitedRealWedding", buildJsonObject {
            put("realWeddingId", realWeddingId)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun shareInstagram(url: String?, type: String) {
        JsProxyEvent("shareInstagram", buildJsonObject {
            // Only url is decoded; type is declared non-null and is stored as given.
            put("url", url?.decodeBase64)
            put("type", type)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun downloadImage(url: String?, type: String) {
        JsProxyEvent("downloadImage", buildJsonObject {
            put("url", url?.decodeBase64)
            put("type", type)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun getJSVariable(variableName: String?, variableValue: String?) {
        // Name and value are stored as given under "variable" and "value", with no decoding.
        JsProxyEvent("getJSVariable", buildJsonObject {
            put("variable", variableName)
            put("value", variableValue)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appJavascript(action: String?, data: String?, id: String?) {
        // The data argument is decoded and stored under "javascript", and id is stored under
        // "icon"; appLinking below uses the same layout with "url" in place of "javascript".
        JsProxyEvent("appJavascript", buildJsonObject {
            put("action", action)
            put("javascript", data?.decodeBase64)
            put("icon", id)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appLinking(action: String?, data: String?, id: String?) {
        JsProxyEvent("appLinking", buildJsonObject {
            put("action", action)
            put("url", data?.decodeBase64)
            put("icon", id)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun navBarActionItem(dataEncoded: String) {
        JsProxyEvent("navBarActionItem", buildJsonObject {
            // dataEncoded is non-null, so unlike the other decoded arguments it is always passed
            // through decodeBase64.
            put("data", dataEncoded.decodeBase64)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun openConsent(screen: String?) {
        JsProxyEvent("openConsent", buildJsonObject {
            put("screen", screen)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appStats(action: String?, jsonObject: String?) {
        // GpPlannerModalJsProxy.appStats builds the same event name and payload layout, so both
        // produce matching events.
        JsProxyEvent("appStats", buildJsonObject {
            put("action", action)
            put("data", jsonObject?.decodeBase64)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appShare(action: String?, url: String?) {
        JsProxyEvent("appShare", buildJsonObject {
            put("action", action)
            put("data", url?.decodeBase64)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appGallery(action: String?, message: String?) {
        JsProxyEvent("appGallery", buildJsonObject {
            put("action", action)
            put("data", message?.decodeBase64)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun updateChecklist(id: String, checked: Boolean) {
        // id becomes a JSON string and checked becomes a JSON boolean.
        JsProxyEvent("updateChecklist", buildJsonObject {
            put("id", id)
            put("checked", checked)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun backNavigation(backNavigationEnabled: Boolean) {
        JsProxyEvent("backNavigation", buildJsonObject {
            // The flag is stored under "enabled", not under the parameter name.
            put("enabled", backNavigationEnabled)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appWebViewGoToTop() {
        JsProxyEvent("appWebViewGoToTop").let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun showBottomAlert(title: String?, body: String?, link: String?) {
        JsProxyEvent("showBottomAlert", buildJsonObject {
            put("title", title)
            put("url", body)
            put("type", link)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun appShowGuestLayer(setReload: Int, isFullscreen: Boolean) {
        JsProxyEvent("appShowGuestLayer", buildJsonObject {
            // The Int is stored as a JSON number under "flag" and the Boolean under "isPusher";
            // receivers read these keys, not the parameter names.
            put("flag", setReload)
            put("isPusher", isFullscreen)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    @JavascriptInterface
    fun showPostSignupLayer(name: String) {
        JsProxyEvent("showPostSignupLayer", buildJsonObject {
            // Name is non-null in the signature and is stored as given.
            put("name", name)
        }).let {
            logJsEvent(it)
            jsProxy(it)
        }
    }

    // Logs with the fragment suffix and the tab position as extra info
    private fun logJsEvent(jsEvent: JsProxyEvent) {
        // Overloads the inherited logJsEvent; with tabPosition 2 the extra text is "tab2". It has
        // no @JavascriptInterface annotation, so the page cannot call it.
        logJsEvent(jsEvent, LOG_TAG_SUFFIX, extra = "tab$tabPosition")
    }

    companion object {
        /**
         * Marks log lines from this interface, which keeps them apart from the "Modal" lines of
         * GpPlannerModalJsProxy.
         */
        private const val LOG_TAG_SUFFIX = "Fragment"
    }
}
