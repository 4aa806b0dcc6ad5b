package net.wellavik.empresas.screens.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.contract.CampaignService
import app.events.Event
import app.network.BackgroundMonitor
import app.network.UploadSignals
import app.viewmodel.FeatureFlags
import com.bravatec.android.lib.webview.js.listeners.GpBusinessJsProxyListener
import events.CallbackEvent
import events.CounterEvent
import net.wellavik.empresas.R
import net.wellavik.empresas.commons.legacycode.api.models.ItemMenu
import net.wellavik.empresas.views.activities.SplashScreen
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import pusherstub.PusherServer
import org.robolectric.shadows.ShadowToast
import session.cookies.SessionCookies
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val user = System.getProperty("kalues.apiAuthUser").orEmpty()
    private val password = System.getProperty("kalues.apiAuthPassword").orEmpty()
    private val api = ApiStandIn(user, password, 443).start()
    /**
     * lateinit because only tests that call start build an activity; tearDown checks isInitialized
     * before winding it down.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, because it reads Koin's global context at each use and
     * that context is stopped after every test.
     */
    private val webBaseUrl get() = GlobalContext.get().get<CampaignService>().webBaseUrl

    @After
    fun tearDown() {
        api.stop()
        if (::controller.isInitialized) controller.pause().stop().destroy()
        stopKoin()
    }

    // The splash's intent (plus a push tap's URL), then the menu, which the API answers on another thread.
    private fun start(extra: String? = null): MainActivity {
        val intent = Intent().setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // With an extra, the URL is stored under MainActivity.URL, as a push tap's intent carries
        // it; without one, the plain intent is used.
        controller = Robolectric.buildActivity(MainActivity::class.java, extra?.let { intent.putExtra(MainActivity.URL, it) } ?: intent).setup()
        // Row 0 of the adapter is the header, so a count above one means at least one menu row has
        // come back from the API.
        idle { controller.get().listView.adapter.count > 1 }
        return controller.get()
    }

    /**
     * Idles the main looper and checks the condition up to 100 times, sleeping 50 ms between
     * tries, so other threads get about five seconds. If the condition never holds it returns
     * without failing and leaves that to the caller's assertions. The default condition ends the
     * loop after a single idle pass.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    /**
     * Shadow of the WebView for the tab at this index, from 0 to 4, used to read its loaded URL,
     * evaluated scripts and reload count.
     */
    private fun MainActivity.web(tab: Int) = shadowOf(menuItems[tab].binding!!.webView)
    private fun MainActivity.badge(tab: Int) =
        tabLayout.getTabAt(tab)!!.customView!!.findViewById<TextView>(com.bravatec.android.lib.design_system.R.id.badge).text.toString()
    /**
     * Loads the lead detail page for the given id into the WebView at index 2. The URL is the web
     * base, then the string resource path, then the id_solicitud query.
     */
    private fun MainActivity.openLead(id: String) = menuItems[2].binding!!.webView.loadUrl(webBaseUrl + getString(R.string.main_tab_path_details_lead) + "?id_solicitud=$id")

    @Test
    fun showsTheTabsAndTheMenuFromTheApi() {
        val activity = start()

        assertEquals(5, activity.tabLayout.tabCount)
        assertEquals(activity.getString(R.string.ADVERTS), activity.tabLayout.getTabAt(2)!!.text.toString())
        assertEquals(webBaseUrl + activity.getString(R.string.main_tab_adverts), activity.web(2).lastLoadedUrl)
        // Rows 1 to 3 are the first three menu items after the header row at 0.
        assertEquals(listOf("Mi escaparate", "Solicitudes", "Promociones"), (1..3).map { (activity.listView.adapter.getItem(it) as ItemMenu).anchor })
        val header = activity.listView.adapter.getView(0, null, activity.listView)
        assertEquals("Floristería Ana", header.findViewById<TextView>(R.id.nameView).text.toString())
        assertEquals("3", activity.badge(2))
    }

    @Test
    fun selectingATabShowsItsPage() {
        val activity = start()
        activity.selectTab(3)

        assertEquals(3, activity.selectedTabPosition)
        // Only the selected tab's page is shown: index 3 is the one entry that is not hidden.
        assertEquals(listOf(true, true, true, false, true), activity.menuItems.map { it.isHidden })
    }

    @Test
    fun aCounterEventSetsTheBadgeUnlessTheLeadIsOpenOnTheCurrentTab() {
        CookieManager.getInstance().setCookie(GlobalContext.get().get<SessionCookies>().getDomain(), "UV=1")
        val activity = start()
        // No lead is open yet, so the count of 7 for lead 42 goes onto the badge of tab 2.
        EventBus.getDefault().post(CounterEvent(7, "42"))
        assertEquals("7", activity.badge(2))

        activity.selectTab(2)
        activity.openLead("42")
        EventBus.getDefault().post(CounterEvent(9, "42"))
        // Tab 2 is selected and shows lead 42, so the count of 9 for that same lead leaves the
        // badge at 7.
        assertEquals("7", activity.badge(2))
    }

    @Test
    fun aCallbackEventRunsItsScriptInTheTabsOtherThanTheOneShowingTheLeadWhichReloadsWhenShown() {
        val activity = start()
        activity.openLead("42")
        EventBus.getDefault().post(CallbackEvent("refreshLead()", "42"))

        // Expected result: the script runs in tabs 0, 1 and 3 only. Tab 2, which shows lead 42,
        // gets none, and neither does tab 4.
        assertEquals(listOf("refreshLead()", "refreshLead()", null, "refreshLead()", null), (0..4).map { activity.web(it).lastEvaluatedJavascript })
        // The reload count is taken before tab 2 is selected, so the check proves that showing the
        // tab reloaded it.
        val reloads = activity.web(2).reloadInvocations
        activity.selectTab(2)
        assertTrue(activity.web(2).reloadInvocations > reloads)
    }

    @Test
    fun afterTheLoginALeadEventFromPusherSetsTheBadgeAndRunsItsScriptUntilTheLogout() {
        val pusher = PusherServer(System.getProperty("kalues.pusherPrdKey"), "local-pusher-secret", "$user:$password")
        pusher.start()
        // The API stand-in serves the auth endpoint (apiBaseUrl + "1.2" + pusherEndPoint).
        api.http.createContext("/vendors/1.2/pusher/auth", pusher.authHandler)
        // try/finally stops the Pusher server even when an assertion fails.
        try {
            val domain = GlobalContext.get().get<SessionCookies>().getDomain()
            // EMP_ID=42 matches the channel private-vendor-42 that the subscription wait below
            // expects.
            listOf("UV=1", "EMP_ID=42").forEach { CookieManager.getInstance().setCookie(domain, it) }
            val activity = start()
            val page = shadowOf(activity.menuItems[0].binding!!.webView).getJavascriptInterface("androidAppVendorsProxy") as GpBusinessJsProxyListener
            // Reporting logged-out and then logged-in makes the page go through a login, after
            // which the app subscribes to the vendor's channel.
            page.isLogged("false")
            page.isLogged("true")
            idle { pusher.subscribers("private-vendor-42") == 1 }
            // No lead is open here. So the counter of 5 is expected on the badge of tab 2, and the
            // callback is expected in all five tabs.
            pusher.send("private-vendor-42", "appLeadEvent", """{"counter":"5","idLead":"7","callback":"refreshLead()"}""")
            // Tab 4 is the last tab, so the wait ends once the script has reached it.
            idle { activity.web(4).lastEvaluatedJavascript != null }

            assertEquals("5", activity.badge(2))
            assertEquals(List(5) { "refreshLead()" }, (0..4).map { activity.web(it).lastEvaluatedJavascript })
            activity.logout()
            // The logout is expected to close the Pusher connection; the wait ends once the server
            // lists none.
            idle { pusher.connections.isEmpty() }
            assertEquals(0, pusher.connections.size)
        } finally {
            pusher.stop(1000)
        }
    }

    @Test
    fun theLoginAndLogoutSignalsRefreshTheTabsAndLogoutGoesHome() {
        val activity = start()
        val reloads = activity.web(1).reloadInvocations
        // The new-lead signal is expected to reload tab 1; its reload count before the signal is
        // the baseline for the check.
        GlobalContext.get().get<UploadSignals>().emitNewLead()
        idle()
        assertTrue(activity.web(1).reloadInvocations > reloads)

        val reloadsAfterLogin = activity.web(1).reloadInvocations
        // Tab 3 is selected first so that the logout's return to tab 0 can be seen.
        activity.selectTab(3)
        activity.logout()
        idle()
        assertEquals(0, activity.selectedTabPosition)
        assertTrue(activity.web(1).reloadInvocations > reloadsAfterLogin)
    }

    @Test
    fun aPushEventAsksAndOpensItsPageWhenConfirmed() {
        val activity = start()
        val url = webBaseUrl + "emp-Solicitud.php?id_solicitud=42"
        // The event's payload is message, URL and lead id. The message becomes the dialog's text,
        // and confirming the dialog loads the URL into tab 0.
        GlobalContext.get().get<FeatureFlags>().getEvents().postValue(Event(Triple("Nueva solicitud", url, "42")))
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Nueva solicitud", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(url, activity.web(0).lastLoadedUrl)
    }

    @Test
    fun aPushTapOpensItsUrlOnCreateAndOnANewIntent() {
        val activity = start(webBaseUrl + "emp-Solicitud.php?id_solicitud=1")
        assertEquals(webBaseUrl + "emp-Solicitud.php?id_solicitud=1", activity.web(0).lastLoadedUrl)

        // A new intent on the live activity must replace the page in tab 0 with the second URL.
        controller.newIntent(Intent().putExtra(MainActivity.URL, webBaseUrl + "emp-Solicitud.php?id_solicitud=2"))
        idle()
        assertEquals(webBaseUrl + "emp-Solicitud.php?id_solicitud=2", activity.web(0).lastLoadedUrl)
    }

    @Test
    fun aReturnAfterFiveMinutesInTheBackgroundRestartsFromTheSplash() {
        start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // A brief pause and resume must start nothing.
        controller.pause().resume()
        assertNull(app.nextStartedActivity)

        controller.pause()
        // Running the task directly takes the place of the timer firing. The resume that follows
        // must then start the splash.
        BackgroundMonitor.BackgroundTask().run() // what the 5-minute timer runs
        controller.resume()
        assertEquals(SplashScreen::class.java.name, app.nextStartedActivity.component!!.className)
    }

    // The current tab's page asks for a lead document; the picker answers with a document that the provider holds.
    private fun uploadDocument(name: String): MainActivity {
        val activity = start()
        val page = activity.web(0).getJavascriptInterface("androidAppVendorsProxy") as GpBusinessJsProxyListener
        // The page passes its callback script as Base64 with NO_WRAP. After a successful upload,
        // the script's argument is expected to be replaced by the stored file name.
        page.uploader("VENDORS_LEAD_DOCS_UPLOAD", Base64.encodeToString("setName('contract')".toByteArray(), Base64.NO_WRAP))
        val uri = Uri.parse("content://documents/$name")
        // The shadowed content resolver serves these bytes for the picked uri, so the app reads a
        // document the provider holds.
        shadowOf(activity.contentResolver).registerInputStream(uri, "%PDF-1.4 signed".byteInputStream())
        // Answers the picker intent that the uploader request started, with RESULT_OK and the
        // document's uri.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        // && binds tighter than ||. The wait ends on any toast (a failure or a refusal), or once
        // an upload exists and the title shows its file name.
        idle { ShadowToast.shownToastCount() > 0 || api.uploads.isNotEmpty() && activity.supportActionBar?.title == api.uploads[0].fileName }
        return activity
    }

    @Test
    fun aPickedDocumentIsUploadedAndItsCallbackReachesThePageAndTheTitle() {
        val activity = uploadDocument("contract.pdf")

        val upload = api.uploads.single()
        assertEquals("application/pdf", upload.mimeType)
        assertEquals("%PDF-1.4 signed", upload.file.readText())
        assertEquals("setName('${upload.fileName}')", activity.web(0).lastEvaluatedJavascript)
        assertEquals(upload.fileName, activity.supportActionBar?.title)
        // A document upload leaves the brand selector's photo list empty.
        assertTrue(activity.brandSelector.photos.isEmpty())
    }

    @Test
    fun aFailedUploadShowsItsErrorAndPutsBackThePageAddressAsTheTitle() {
        // Replaces the upload path's handler with a 500 and no body, since a length of -1 means no
        // body.
        api.http.createContext("/$user/upload") { it.sendResponseHeaders(500, -1); it.close() }
        val activity = uploadDocument("contract.pdf")

        assertEquals(activity.getString(R.string.error_upload), ShadowToast.getTextOfLatestToast())
        // On failure the title falls back to the address last loaded in tab 0.
        assertEquals(activity.web(0).lastLoadedUrl, activity.supportActionBar?.title)
    }

    @Test
    fun anUploadAnsweredWithAnErrorCodeShowsItsErrorAndPutsBackThePageAddressAsTheTitle() {
        // A 200 reply whose body carries an errorCode must still be treated as a failed upload.
        api.http.createContext("/$user/upload") { exchange ->
            val body = """{"errorCode":26010,"callback":"","message":"Not allowed"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        val activity = uploadDocument("contract.pdf")

        assertEquals(activity.getString(R.string.error_upload), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.web(0).lastLoadedUrl, activity.supportActionBar?.title)
    }

    @Test
    fun aDocumentOfAnotherTypeIsRefusedWithItsMessage() {
        val activity = uploadDocument("notes.txt")

        assertTrue(api.uploads.isEmpty())
        assertEquals(activity.getString(R.string.error_file_type), ShadowToast.getTextOfLatestToast())
    }
}
