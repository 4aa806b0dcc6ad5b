/*
 * Hosts a WebViewFragment in a minimal WebTabHost and drives it the way its page would: through
 * the JavaScript bridge object, the web view's clients and its cookies. It then checks the effects
 * on the web view, on started activities, on preferences and on the host. setUp adds Koin singles
 * that record device registrations and chat starts, plus a UrlResolver for the enabled brand
 * domain, before the activity is built. Each test then acts on a fresh fragment. Looper idling and
 * looper clock steps decide when posted and delayed work runs, so their order in a test matters.
 */
package app.webview

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.JsResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactService
import app.domains.DomainsManager
import app.network.PushRegistrar
import app.preferences.AppPreferences
import app.talvavio.OptionsBottomSheet
import app.upload.UploadPresenter
import app.urls.UrlResolver
import com.bravatec.android.lib.webview.js.listeners.GpBusinessJsProxyListener
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Proxy
import java.time.Duration
import net.wellavik.empresas.R
import net.wellavik.empresas.commons.legacycode.api.models.GalleryItem
import net.wellavik.empresas.screens.main.MainView
import net.wellavik.empresas.views.activities.SliderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.privomex.PrivoMex
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.util.ReflectionHelpers
import pusher.ChatService
import session.cookies.SessionCookies
import session.cookies.WebCookieSession
import storage.PushTokenStore

/** A MainView whose members the tab does not use answer nothing. */
private val unusedMainView =
    Proxy.newProxyInstance(MainView::class.java.classLoader, arrayOf(MainView::class.java)) { _, _, _ -> null } as MainView

/** The main screen as the tab sees it: a tab bar, the upload presenter and the brand reloads. */
class WebTabHost : AppCompatActivity(), MainView by unusedMainView {
    /**
     * Lazy so the tab bar is created only when first read, once the activity exists to serve as
     * its context.
     */
    override val tabLayout by lazy { TabLayout(this) }
    /**
     * The presenter takes one of its arguments from the global Koin context, so it can only be
     * built after Koin has started.
     */
    override val brandSelector by lazy { UploadPresenter(this, ContactService(), GlobalContext.get().get()) }
    override val activity: Activity get() = this
    /**
     * Holds the last brand reload the fragment asked for, and stays null until one happens.
     */
    var reloaded: Pair<String?, String>? = null
    /**
     * Records the request instead of reloading, so the brand test can read it.
     */
    override fun reloadWebViewFragmentsAfterBrandSelected(brandName: String?, url2Load: String, single: Boolean) {
        reloaded = brandName to url2Load
    }
}

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    // A page of the enabled brand domain, whose cookies the session handles.
    private val base by lazy { "https://www." + GlobalContext.get().get<PrivoMex>().enabledDomains.first().getName() }
    private val start by lazy { "$base/emp-Home.php" }
    /**
     * Filled in call order by the Koin singles from setUp.
     */
    private val registered = mutableListOf<String>()
    private val chats = mutableListOf<String>()
    private lateinit var controller: ActivityController<WebTabHost>
    private lateinit var fragment: WebViewFragment
    private val host get() = controller.get()
    /**
     * binding is read only after setUp has committed the fragment, when its view exists.
     */
    private val webView get() = fragment.binding!!.webView
    /** The bridge object the page calls as window.androidAppVendorsProxy. */
    private val page get() = shadowOf(webView).getJavascriptInterface("androidAppVendorsProxy") as GpBusinessJsProxyListener

    /**
     * The bridge methods take their payloads base64 encoded, and NO_WRAP keeps the encoding on one
     * line.
     */
    private fun b64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        // Gives the fragment recorders for PushRegistrar and ChatService and a UrlResolver built
        // on base.
        loadKoinModules(module {
            single<PushRegistrar> {
                object : PushRegistrar {
                    override fun handleToken(token: String) = Unit
                    override fun isPlayServicesAvailable() = true
                    /**
                     * Only the token is kept, and the callback is never called.
                     */
                    override fun registerDevice(token: String, oldToken: String?, callback: ((success: Boolean) -> Unit)?) {
                        registered += token
                    }
                }
            }
            single<ChatService> {
                object : ChatService {
                    override fun start(vendorId: String) { chats += vendorId }
                    override fun stop() = Unit
                }
            }
            single { UrlResolver(base) }
        })
        // setup takes the activity through create, start and resume, so its content view exists
        // for the fragment.
        controller = Robolectric.buildActivity(WebTabHost::class.java).setup()
        // A device has an ANDROID_ID, which TkwwWebView sends as its customer user id.
        Settings.Secure.putString(host.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        fragment = WebViewFragment.newInstance(host, start, 0, 2)
        // commitNow attaches the fragment at once, so its binding and web view exist when a test
        // starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun tearDown() {
        controller.destroy()
        stopKoin()
    }

    @Test
    fun loginCookieAnswersIsLoggedAndTheLoginRegistersTheDeviceAndStartsTheChat() {
        // The fragment has loaded start when it was created.
        assertEquals(start, shadowOf(webView).lastLoadedUrl)
        val session = GlobalContext.get().get<SessionCookies>()
        // With the EMP_ID cookie and a v2 token in place, a login report from the page can
        // register the device and start the chat.
        CookieManager.getInstance().setCookie(session.getDomain(), "EMP_ID=42")
        PushTokenStore.saveV2Token("token-v2")
        page.isLogged("false")
        // Only the report of "true" acts. "false" before it started nothing, and the chat starts
        // with the EMP_ID value 42.
        page.isLogged("true")
        assertEquals(listOf("42"), chats)
        assertEquals(listOf("token-v2"), registered)

        CookieManager.getInstance().setCookie(session.getDomain(), "UV=abc")
        // Once the UV cookie exists, a finished page load tells the page it is logged in by
        // loading a javascript: URL that calls the bridge back.
        shadowOf(webView).webViewClient.onPageFinished(webView, start)
        assertEquals("javascript:androidAppVendorsProxy.isLogged('true');", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun showBarsNoneHidesTheBarsAMomentLater() {
        page.showBars("none")
        // The bars are hidden a moment after the call, so the test waits before idling the looper
        // to let the hiding run.
        Thread.sleep(600)
        idle()
        assertFalse(fragment.binding!!.appBar.isVisible)
        assertFalse(host.tabLayout.isVisible)
    }

    @Test
    fun menuOptionsAreShownInTheSheetAndPickingOneRunsItsScript() {
        // One Share option, base64 encoded as the page sends it, whose script is share().
        page.navBarMenuOptions(b64("""{"iconUrl":"","options":[{"title":"Share","color":"#FF0000","iconUrl":"","javascript":"share()"}]}"""))
        idle()
        // The sheet is a child fragment of the web fragment, under the tag OptionsBottomSheet.
        val sheet = fragment.childFragmentManager.findFragmentByTag("OptionsBottomSheet") as OptionsBottomSheet
        // Nothing lays out the list in this test, so it is measured and laid out by hand to give
        // it child rows.
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 500, 500) }
        assertEquals(1, list.adapter!!.itemCount)
        // The rows take a click only a second after the clock's start (their safe click listener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Clicking the only row evaluates that option's script in the web view.
        list.getChildAt(0).performClick()
        idle()
        assertEquals("share()", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun galleryStorefrontAndBrandEventsReachTheirActions() {
        val gallery = """{"gallery":[{"type":"image","url":"https://img.test/1.jpg","position":1,"title":"One"},""" +
            """{"type":"image","url":"https://img.test/2.jpg","position":2,"title":"Two"}]}"""
        // Opening the gallery starts SliderActivity with the items as a parcelable list extra, in
        // the order given.
        page.appGallery("open", b64(gallery))
        val slider = shadowOf(host).nextStartedActivity
        assertEquals(SliderActivity::class.java.name, slider.component?.className)
        assertEquals(listOf("One", "Two"), slider.getParcelableArrayListExtra<GalleryItem>("SliderActivity\$GalleryItems")!!.map { it.title })

        // The storefront id is stored in AppPreferences.
        page.storefrontSelected("sf-7")
        assertEquals("sf-7", AppPreferences(host).storefrontId)

        val brands = """{"brands":[{"id":"a","title":"A","url":"https://a.test/"},{"id":"b","title":"B","url":"https://b.test/"}],"selectedBrandId":"b"}"""
        // selectedBrandId picks brand b from the list, so the host is asked to reload with its
        // title B and its URL.
        page.brandSelected(b64(brands))
        assertEquals("B" to "https://b.test/", host.reloaded)
    }

    @Test
    fun linksAndTheGuestLayerOpenTheirPages() {
        // A relative link is resolved against base and opened with ACTION_VIEW, so /help becomes
        // base plus /help.
        page.appLinking("EXTERNAL_LINK", b64("/help"))
        val outside = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("$base/help", outside.dataString)

        page.appShowGuestLayer(1, false)
        // The guest layer loads the login path, resolved the same way as the UrlResolver from
        // setUp.
        assertEquals(UrlResolver(base).resolve(host.getString(R.string.login_path)), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun uploaderHandsTheUploadToThePresenterAndOpensThePicker() {
        // The upload path and the decoded first script go to the presenter, and the picker is
        // started for a result.
        page.uploader("VENDORS_PHOTOS_UPLOAD", b64("before()"), b64("failed()"), false)
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(100, picker.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("VENDORS_PHOTOS_UPLOAD", host.brandSelector.cameraPath)
        assertEquals("before()", host.brandSelector.uploadToken)
    }

    @Test
    fun jsConfirmAnswersWithTheButtonPressed() {
        var confirmed = false
        val receiverType = Class.forName("android.webkit.JsResult\$ResultReceiver")
        // JsResult needs an implementation of its hidden ResultReceiver interface. This proxy
        // answers any call by setting confirmed, so the test sees when an answer reaches the
        // receiver.
        val receiver = Proxy.newProxyInstance(receiverType.classLoader, arrayOf(receiverType)) { _, _, _ -> confirmed = true; null }
        @Suppress("UNCHECKED_CAST")
        fun answerWith(button: Int): JsResult {
            // A new JsResult for each answer, built by reflection around that receiver.
            val result = ReflectionHelpers.callConstructor(JsResult::class.java, ReflectionHelpers.ClassParameter(receiverType as Class<Any>, receiver))
            // onJsConfirm returns true because it handles the prompt itself with a dialog.
            assertTrue(shadowOf(webView).webChromeClient.onJsConfirm(webView, start, "Delete it?", result))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
            return result
        }
        // The negative button cancels the result without calling the receiver.
        assertTrue(Shadow.extract<ShadowJsResult>(answerWith(DialogInterface.BUTTON_NEGATIVE)).wasCancelled())
        assertFalse(confirmed)
        // The positive button confirms, and that answer reaches the receiver.
        answerWith(DialogInterface.BUTTON_POSITIVE)
        assertTrue(confirmed)
    }

    @Test
    fun visitedHistoryUpdateReloadsThatPage200msLater() {
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "$base/next", false)
        // The update schedules the load instead of running it, so the last URL is still start.
        assertEquals(start, shadowOf(webView).lastLoadedUrl)
        // Moving the looper clock 250 ms passes the delay and runs the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals("$base/next", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun loginCookieIsDetectedAndCopiedToTheEnabledBrandDomain() {
        val cookies = CookieManager.getInstance()
        // The session watches for the login cookie on the .vendors.test domain and copies it to
        // the domain base is built on.
        val session = WebCookieSession(cookies, base, "https://.vendors.test", true, DomainsManager(), GlobalContext.get().get())
        // A padded value: everything after the first "=" is the cookie's value.
        cookies.setCookie("https://.vendors.test", "UV=abc==")
        var logged: Boolean? = null
        // checkAuthDetected finds the UV cookie and reports true through the callback.
        session.checkAuthDetected(start) { logged = it }
        assertEquals(true, logged)
        // The cookie, padding intact, is now also set on the enabled brand domain.
        assertEquals("abc==", session.getCookie("https://." + GlobalContext.get().get<PrivoMex>().enabledDomains.first().getName(), "UV"))
    }
}
