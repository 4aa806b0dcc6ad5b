/*
 * Robolectric tests for TkwwWebView. prepare takes a business type and settings, together with a
 * JS proxy config whose listener appends every event to the shared events list. Robolectric's
 * WebView shadow records the JavaScript interfaces that were added, the last headers sent with
 * loadUrl and the chrome client in use, and the tests read these back. page calls a bridge method
 * reflectively, as page script would, and returns the newest event. Base64 arguments must reach
 * the listener already decoded.
 */
package com.bravatec.android.lib.webview

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TkwwWebViewTest {
    /**
     * Shared by every web view created in one test. page returns the last entry, and the planner
     * test also reads the entry just before it.
     */
    private val events = mutableListOf<JsProxyEvent>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Base64 without line breaks, the form the bridge arguments are given in.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)

    private fun webView(
        type: TkwwWebViewType,
        proxyType: JsProxyEvent.Type? = null,
        settings: TkwwWebViewConfig.Settings = TkwwWebViewConfig.Settings(),
        chrome: TkwwWebViewConfig.WebChromeClient = TkwwWebViewConfig.WebChromeClient(),
    ): TkwwWebView {
        // Fixes ANDROID_ID so the customer-user-id header has a known value, "device-1".
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        return TkwwWebView(activity).apply {
            prepare(TkwwWebViewConfig(businessType = type, settings = settings, webChromeClient = chrome),
                TkwwJsProxyConfig(proxyType) { events += it })
        }
    }

    /** Calls a bridge method as the page does: only @JavascriptInterface methods of the added object. */
    private fun TkwwWebView.page(proxyName: String, method: String, vararg args: Any?): JsProxyEvent {
        val bridge = shadowOf(this).getJavascriptInterface(proxyName)
        // Finds the method by name and argument count; single fails the test if none or more than
        // one match.
        val m = bridge.javaClass.methods.single { it.name == method && it.parameterCount == args.size }
        assertTrue("$method is not a @JavascriptInterface", m.isAnnotationPresent(JavascriptInterface::class.java))
        m.invoke(bridge, *args)
        return events.last()
    }

    private fun assertEvent(name: String, json: String, event: JsProxyEvent) {
        assertEquals(name, event.event)
        // Compares parsed JSON trees, so key order and spacing in the expected strings do not
        // matter.
        assertEquals(Json.parseToJsonElement(json), event.eventData)
    }

    @Test
    fun gpBusinessBridgeHandsEachCallDecodedToTheListener() {
        val web = webView(GpBusinessType("3.4.0"))
        val call = { method: String, args: Array<Any?>, json: String ->
            assertEvent(method, json, web.page("androidAppVendorsProxy", method, *args))
        }
        call("appLinking", arrayOf("open", b64("https://a.b/c")), """{"action":"open","data":"https://a.b/c"}""")
        call("appShowGuestLayer", arrayOf(2, true), """{"flag":2,"isPusher":true}""")
        call("appGallery", arrayOf("show", b64("[1]")), """{"action":"show","data":"[1]"}""")
        call("storefrontSelected", arrayOf("42"), """{"storefrontId":"42"}""")
        call("navBarMenuOptions", arrayOf(b64("{}")), """{"data":"{}"}""")
        call("appStats", arrayOf("view", b64("{\"n\":1}")), """{"action":"view","data":"{\"n\":1}"}""")
        call("brandSelected", arrayOf(b64("{\"id\":7}")), """{"data":"{\"id\":7}"}""")
        call("isLogged", arrayOf("true"), """{"message":"true"}""")
        call("showBars", arrayOf("none"), """{"visibility":"none"}""")
        call("uploader", arrayOf("image"),
            """{"type":"image","beforeCallback":null,"errorCallback":null,"allowMultiple":true}""")
        call("uploader", arrayOf("doc", b64("before()"), b64("error()"), false),
            """{"type":"doc","beforeCallback":"before()","errorCallback":"error()","allowMultiple":false}""")
    }

    @Test
    fun otherBusinessTypesBridges() {
        // The guest bridge decodes only the param; the icon argument is passed through as given.
        assertEvent("appLinking", """{"method":"open","param":"https://x","icon":"i"}""",
            webView(GpGuestType("1")).page("androidAppWedshootsProxy", "appLinking", "open", b64("https://x"), "i"))
        // Builds a planner web view bound to the given planner proxy type.
        val planner = { t: JsProxyEvent.GpPlanner ->
            webView(GpPlannerType("1", 3, { "wifi" }, { "" }, { "" }), t)
        }
        assertEvent("appHidePusher", "{}", planner(JsProxyEvent.GpPlanner.CHAT_BOT)
            .page("androidAppUsersProxy", "appHidePusher"))
        // In the shared list, the event just before appHidePusher is chatBotCanBeShownFromBackend
        // with value false.
        assertEvent("chatBotCanBeShownFromBackend", """{"value":false}""", events[events.size - 2])
        assertEvent("showPostSignupLayer", """{"name":"Ana"}""", planner(JsProxyEvent.GpPlanner.LOGIN)
            .page("androidAppUsersProxy", "showPostSignupLayer", b64("Ana")))
        // The one-argument showToast reports a null type with the decoded message.
        assertEvent("showToast", """{"type":null,"message":"hi"}""", planner(JsProxyEvent.GpPlanner.MAIN_TAB)
            .page("androidAppUsersProxy", "showToast", b64("hi")))
        assertEvent("pageClosed", "{}", planner(JsProxyEvent.GpPlanner.MODAL).page("androidAppUsersProxy", "pageClosed"))
        // Custom headers are on for this TK planner view; its bridge decodes the method name.
        assertEvent("onModalViewOpened", """{"methodName":"close"}""",
            webView(TkPlannerType("1", sendCustomHeaders = true), JsProxyEvent.TkPlanner.FRAGMENT)
                .page("androidAppTKPlannerProxy", "onModalViewOpened", b64("close")))
    }

    @Test
    fun loadUrlSendsTheTypeHeadersAndPrepareTheUserAgent() {
        val business = webView(GpBusinessType("3.4.0"), settings = TkwwWebViewConfig.Settings(
            isStandardUserAgent = true, userAgent = "extra"))
        // With these settings the user agent becomes exactly "tkww gp-business/android/3.4.0
        // extra".
        assertEquals("tkww gp-business/android/3.4.0 extra", business.settings.userAgentString)
        business.loadUrl("https://vendors.test/")
        // Each business type sends its own header keys, carrying the app version, the OS release
        // and the device id.
        assertEquals(mapOf("x-app-vendors-android" to "3.4.0", "x-app-vendors-android-version" to Build.VERSION.RELEASE,
            "x-app-vendors-android-customer-user-id" to "device-1"), shadowOf(business).lastAdditionalHttpHeaders)
        val planner = webView(GpPlannerType("2.0", null, { "wifi" }, { "exp1" }, { "geo9" }))
        planner.loadUrl("https://users.test/", mutableMapOf("x-app-exp" to "mine"))
        // The config values "geo9" and "wifi" are sent, along with the caller's "x-app-exp" value
        // "mine"; the config's "exp1" appears nowhere in the headers.
        assertEquals(mapOf("x-app-users-android" to "2.0", "x-app-users-android-version" to Build.VERSION.RELEASE,
            "x-app-users-android-customer-user-id" to "device-1", "x-app-pref-geo-ip-id" to "geo9",
            "x-app-connection-type" to "wifi", "x-app-exp" to "mine"), shadowOf(planner).lastAdditionalHttpHeaders)
    }

    @Test
    fun chromeClientHooksReachTheConfig() {
        val calls = mutableListOf<Any?>()
        val web = webView(GpBusinessType("1"), chrome = TkwwWebViewConfig.WebChromeClient(
            onJsConfirm = { _, message, _ -> calls += message; true },
            onJsBeforeUnload = { calls += "unload"; false },
            onGeolocationPermissionsShowPrompt = { origin, _ -> calls += origin },
            onReceivedTitle = { calls += it },
            onCloseWindow = { calls += "close" },
            onShowFileChooser = { _, _ -> calls += "files"; true },
            onProgressChanged = { calls += it },
            onShowCustomView = { view, _, _ -> calls += view },
            onHideCustomView = { calls += "hide" },
        ))
        val chrome = shadowOf(web).webChromeClient
        val custom = View(activity)
        // The config callbacks' return values go back to the WebView: true here, false for
        // beforeunload and true for the file chooser.
        assertTrue(chrome.onJsConfirm(web, "u", "sure?", null as JsResult?))
        assertEquals(false, chrome.onJsBeforeUnload(web, "u", "m", null))
        chrome.onGeolocationPermissionsShowPrompt("https://o", null)
        chrome.onReceivedTitle(web, "Title")
        chrome.onCloseWindow(web)
        assertTrue(chrome.onShowFileChooser(web, null, null))
        chrome.onProgressChanged(web, 40)
        // The cast picks the two-argument onShowCustomView overload, which must still reach the
        // three-argument config callback.
        chrome.onShowCustomView(custom, null as WebChromeClient.CustomViewCallback?)
        chrome.onHideCustomView()
        // Every hook reached its config callback once, in call order, with the values passed to
        // it.
        assertEquals(listOf("sure?", "unload", "https://o", "Title", "close", "files", 40, custom, "hide"), calls)
    }
}
