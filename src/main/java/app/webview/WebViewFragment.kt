/*
 * Hosts one web tab: a web view whose page talks to the app through a JS bridge, driven by a
 * WebViewPresenter. onViewCreated builds the presenter, wires the web view's client callbacks
 * (history updates, page start and finish, errors, confirm dialogs, progress) and loads the start
 * URL that newInstance stored in the arguments. Bridge events are decoded by JsEventDecoder and
 * dispatched in onWebEvent to bars, menus, gallery, analytics, links, brand, storefront and upload
 * handling. One Timer runs the delayed bar hiding and login completion and is cancelled in
 * onDestroy, while services come lazily from Koin. The fragment is also the presenter's
 * WebViewNavigator and the keyboard LayoutAdjuster's target, so both drive its views through the
 * override methods at the end.
 */
package app.webview

import android.content.ComponentCallbacks
import android.os.Handler
import android.os.Looper
import android.content.DialogInterface
import android.webkit.JsResult
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.webview.TkwwWebView
import app.leads.LeadService
import net.wellavik.empresas.R
import app.logging.Logger
import app.network.AppConstants
import app.network.PushRegistrar
import app.network.UploadSignals
import app.privomex.PrivoMex
import app.urls.UrlResolver
import app.preferences.AppPreferences
import app.analytics.AnalyticsUtils
import session.cookies.SessionCookies
import app.remoteconfig.AppConfig
import app.network2.ServiceProvider
import push.PushService
import java.util.TimerTask
import kotlin.jvm.internal.Lambda
import app.contacts.ContactService
import net.wellavik.empresas.screens.main.MainActivity
import pusher.ChatService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.network.EnquiriesLeadTracker
import app.network.LayoutAdjuster
import app.network.NetworkChecker
import app.network.UserAgentProvider
import app.talvavio.OptionItem
import app.talvavio.OptionsBottomSheet
import app.ui.binding.WebTabBinding
import com.bravatec.android.lib.android.extensions.getAppVersion
import com.bravatec.android.lib.webview.GpBusinessType
import com.bravatec.android.lib.webview.TkwwJsProxyConfig
import com.bravatec.android.lib.webview.TkwwWebViewConfig
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.google.gson.Gson
import fragments.BaseTabFragment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import layout.AdjustMode
import net.wellavik.empresas.commons.legacycode.api.models.GalleryItem
import net.wellavik.empresas.managers.contextualmenu.ContextualMenu
import net.wellavik.empresas.managers.privomex.BrandSelector
import net.wellavik.empresas.screens.main.MainView
import net.wellavik.empresas.views.activities.ExternalActivity
import net.wellavik.empresas.views.activities.SliderActivity
import org.koin.core.qualifier.named
import storage.PushTokenStore
import java.util.Timer

class WebViewFragment : BaseTabFragment(), WebViewNavigator, LayoutAdjuster.AdjustTarget {

    /**
     * Set on the app bar's behavior in onViewCreated, so the user cannot collapse or expand the
     * bar by dragging it.
     */
    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout) = false
    }

    /**
     * Each Lazy class is the initializer of one `by lazy` property below. On first access it asks
     * the fragment's Koin container for the type, with the given qualifier and parameters; later
     * accesses reuse that instance.
     */
    class LazyLeadService(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<LeadService>(0), Function0<LeadService> {
        override fun invoke(): LeadService = callbacks.getKoin().get(LeadService::class, qualifier, parameters)
    }

    /**
     * Scheduled by showBars when the page asks for no bars. Timer runs it on its own background
     * thread, so the hide is posted to the UI thread, and nothing happens if the fragment has lost
     * its activity by then.
     */
    class UiHideTask(
        private val fragment: WebViewFragment
    ) : TimerTask() {
        override fun run() {
            fragment.activity?.runOnUiThread { hideBars(fragment) }
        }

        companion object {
            private fun hideBars(fragment: WebViewFragment) = fragment.setBarsVisible(false)
        }
    }

    class LazySessionCookies(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<SessionCookies>(0), Function0<SessionCookies> {
        override fun invoke(): SessionCookies = callbacks.getKoin().get(SessionCookies::class, qualifier, parameters)
    }

    /**
     * Given to SessionCookies.checkAuthDetected after each finished page. It reports the result
     * back to the page by calling the bridge object's isLogged with the string 'true' or 'false'.
     */
    class CookieLoggedCallback(
        private val fragment: WebViewFragment
    ) : Lambda<Unit>(1), Function1<Boolean, Unit> {
        override fun invoke(isLogged: Boolean) = notifyLoggedState(isLogged)

        private fun notifyLoggedState(isLogged: Boolean) {
            Logger.tag(AppConstants.launcherSource).log("Check cookies: Logged: $isLogged.")
            // Once the view is destroyed the binding is null and nothing is sent.
            fragment.binding?.webView?.loadUrl("javascript:androidAppVendorsProxy.isLogged('$isLogged');")
        }
    }

    /**
     * The web chrome client's confirm handler. Returning true tells the web view the app shows the
     * dialog and settles the JsResult itself; with no message it returns false and the web view's
     * default handling applies.
     */
    class WebAlertDialogHandler(
        private val view: TkwwWebView
    ) : Lambda<Boolean>(3), Function3<String?, String?, JsResult?, Boolean> {
        override fun invoke(url: String?, message: String?, result: JsResult?): Boolean = message?.let {
            val context = view.context ?: return@let true
            context.buildAlertDialog(
                message = message,
                positiveButton = AlertDialogButton(R.string.confirm) { dialogInterface, which ->
                    onConfirm(result, dialogInterface, which)
                },
                negativeButton = AlertDialogButton(R.string.cancel) { dialogInterface, which ->
                    onCancel(result, dialogInterface, which)
                })?.show()
            true
        } ?: false

        companion object {
            /**
             * Cancel makes the page's confirm() return false, and confirm below makes it return
             * true; each button settles the result once.
             */
            private fun onCancel(result: JsResult?, dialogInterface: DialogInterface, which: Int) {
                dialogInterface.dismiss()
                result?.cancel()
            }

            private fun onConfirm(result: JsResult?, dialogInterface: DialogInterface, which: Int) {
                dialogInterface.dismiss()
                result?.confirm()
            }
        }
    }

    class LazyAppPreferences(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AppPreferences>(0), Function0<AppPreferences> {
        override fun invoke(): AppPreferences = callbacks.getKoin().get(AppPreferences::class, qualifier, parameters)
    }

    class LazyPrivoMex(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<PrivoMex>(0), Function0<PrivoMex> {
        override fun invoke(): PrivoMex = callbacks.getKoin().get(PrivoMex::class, qualifier, parameters)
    }

    class LazyUrlResolver(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<UrlResolver>(0), Function0<UrlResolver> {
        override fun invoke(): UrlResolver = callbacks.getKoin().get(UrlResolver::class, qualifier, parameters)
    }

    class LazyAppConfig(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AppConfig>(0), Function0<AppConfig> {
        override fun invoke(): AppConfig = callbacks.getKoin().get(AppConfig::class, qualifier, parameters)
    }

    class LazyContactService(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ContactService>(0), Function0<ContactService> {
        override fun invoke(): ContactService = callbacks.getKoin().get(ContactService::class, qualifier, parameters)
    }

    class LazyChatService(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ChatService>(0), Function0<ChatService> {
        override fun invoke(): ChatService = callbacks.getKoin().get(ChatService::class, qualifier, parameters)
    }

    /**
     * Resolves the ServiceProvider qualified appV1; LazyAppV2Services resolves the appV2 one.
     */
    class LazyAppV1Services(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ServiceProvider<*>>(0), Function0<ServiceProvider<*>> {
        override fun invoke(): ServiceProvider<*> = callbacks.getKoin().get(ServiceProvider::class, qualifier, parameters)
    }

    class LazyAppV2Services(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ServiceProvider<*>>(0), Function0<ServiceProvider<*>> {
        override fun invoke(): ServiceProvider<*> = callbacks.getKoin().get(ServiceProvider::class, qualifier, parameters)
    }

    class LazyPushService(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<PushService>(0), Function0<PushService> {
        override fun invoke(): PushService = callbacks.getKoin().get(PushService::class, qualifier, parameters)
    }

    class LazyPushRegistrar(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<PushRegistrar>(0), Function0<PushRegistrar> {
        override fun invoke(): PushRegistrar = callbacks.getKoin().get(PushRegistrar::class, qualifier, parameters)
    }

    class LazyAnalytics(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AnalyticsUtils>(0), Function0<AnalyticsUtils> {
        override fun invoke(): AnalyticsUtils = callbacks.getKoin().get(AnalyticsUtils::class, qualifier, parameters)
    }

    /**
     * The client's doUpdateVisitedHistory callback. On every history entry it runs the Enquiries
     * reload check, then reports any URL other than the presenter's pending one and asks the
     * presenter to load it again 200 ms later on the main thread.
     */
    class UrlHistoryHandler(
        private val view: TkwwWebView,
        private val fragment: WebViewFragment
    ) : Lambda<Unit>(2), Function2<String?, Boolean, Unit> {
        override fun invoke(url: String?, isReload: Boolean) = onVisitedHistoryUpdated(url, isReload)

        private fun onVisitedHistoryUpdated(url: String?, isReload: Boolean) {
            Logger.log("WebView lifecycle: doUpdateVisitedHistory: $url. " + this.view.url)

            onTabChanged(fragment)
            // A URL equal to the presenter's pendingUrl gives null and is neither reported nor
            // loaded again. For example, pendingUrl "a" and visited "a" give null; visited "b"
            // passes through.
            val visitedUrl = url?.takeIf { url != fragment.getPendingUrl() }

            if (visitedUrl != null) {
                // With the view destroyed there is no presenter, so no reload is posted.
                val presenter = fragment.presenterOrNull ?: return
                presenter.onUrlVisited(visitedUrl)
                Handler(Looper.getMainLooper()).postDelayed({
                    reloadPage(presenter, visitedUrl)
                }, 200L)
            }
        }

        companion object {
            /**
             * Goes through the presenter's loadUrl, a normal navigation rather than
             * WebView.reload.
             */
            private fun reloadPage(presenter: WebViewPresenter, url: String) = presenter.loadUrl(url)
        }
    }

    class LazyJsEventDecoder(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<JsEventDecoder>(0), Function0<JsEventDecoder> {
        override fun invoke(): JsEventDecoder = callbacks.getKoin().get(JsEventDecoder::class, qualifier, parameters)
    }

    class LazyUploadSignals(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<UploadSignals>(0), Function0<UploadSignals> {
        override fun invoke(): UploadSignals = callbacks.getKoin().get(UploadSignals::class, qualifier, parameters)
    }

    /**
     * Scheduled LOGIN_DELAY (1000 ms) after a login is reported. On the UI thread it hides the
     * bars within the current mode, fills the progress bar and tells the presenter the login is
     * done; the presenter call is skipped if the view is gone.
     */
    class DelayedLoginTask(
        private val fragment: WebViewFragment
    ) : TimerTask() {
        override fun run() {
            fragment.activity?.runOnUiThread { finishLogin(fragment) }
        }

        companion object {
            private fun finishLogin(fragment: WebViewFragment) {
                fragment.setBarsVisible(false)
                fragment.animateProgressBar()
                fragment.presenterOrNull?.onLoginFinished()
            }
        }
    }

    /**
     * Run for the LOGOUT link action: the host activity logs out when it is a MainActivity, and
     * otherwise nothing happens.
     */
    class MainActivityRefreshAction(
        private val fragment: WebViewFragment
    ) : Lambda<Unit>(1), Function1<String, Unit> {
        override fun invoke(url: String) = onDeepLink(url)

        private fun onDeepLink(url: String) {
            (fragment.activity as? MainActivity)?.logout()
        }
    }


    /** The tab's views; UploadPresenter, MainPresenter and the lead tracker reach its web view here. */
    var binding: WebTabBinding? = null
        private set

    /**
     * Created in onViewCreated and cleared in onDestroyView. The timer tasks and the history
     * handler read it through ?., so their work is dropped once the view is gone.
     */
    var presenterOrNull: WebViewPresenter? = null
        private set

    /** The page the tab opens with, from newInstance's arguments. */
    private var startUrl = ""

    /** Which bars the page asked for (showBars); LayoutAdjuster sizes the page by it. */
    override var mode = AdjustMode.BOTH

    /**
     * Created in onViewCreated, and attached on every resume and whenever showBars changes the
     * mode.
     */
    private var layoutAdjuster: LayoutAdjuster? = null

    /** Runs UiHideTask and DelayedLoginTask. */
    private val timer = Timer()

    private val leadService by lazy(LazyLeadService(this, null, null))
    private val sessionCookies by lazy(LazySessionCookies(this, null, null))
    private val appPreferences by lazy(LazyAppPreferences(this, null, null))
    private val privoMex by lazy(LazyPrivoMex(this, null, null))
    private val urlResolver by lazy(LazyUrlResolver(this, null, null))
    private val appConfig by lazy(LazyAppConfig(this, null, null))
    private val contactService by lazy(LazyContactService(this, null, null))
    private val chatService by lazy(LazyChatService(this, null, null))
    private val appV1Services by lazy(LazyAppV1Services(this, named("appV1"), null))
    private val appV2Services by lazy(LazyAppV2Services(this, named("appV2"), null))
    private val pushService by lazy(LazyPushService(this, null, null))
    private val pushRegistrar by lazy(LazyPushRegistrar(this, null, null))
    private val analytics by lazy(LazyAnalytics(this, null, null))
    private val jsEventDecoder by lazy(LazyJsEventDecoder(this, null, null))
    private val uploadSignals by lazy(LazyUploadSignals(this, null, null))

    companion object {
        // Request code of the file picker started on the activity; the activity's result handling
        // has to use the same value to route the result.
        const val UPLOAD_REQUEST = 100
        // Milliseconds before UiHideTask hides the bars, and before DelayedLoginTask finishes a
        // login.
        private const val BARS_HIDE_DELAY = 300L
        private const val LOGIN_DELAY = 1000L
        // appLinking actions that pick ExternalActivity or the logout in openLink; they are
        // compared case-sensitively.
        private const val MODAL_LINK = "MODAL_LINK"
        private const val LOGOUT = "LOGOUT"

        /** The login state the pages last reported (isLogged), shared by all tabs. */
        private var loggedIn = false

        /**
         * A web tab (or a page pushed over the main screen) opening url; tabIndex is its place in
         * MainTabs. The activity and type are not kept.
         */
        fun newInstance(activity: Activity, url: String, type: Int, tabIndex: Int): WebViewFragment =
            WebViewFragment().apply {
                // These keys must match the ones onCreate reads back.
                arguments = bundleOf("WebViewFragment\$Url" to url, "WebViewFragment\$TabIndex" to tabIndex)
            }

        /**
         * Called when the tab is selected and on each page it visits: the Enquiries tab reloads when a
         * new event came for the lead it shows.
         */
        fun onTabChanged(fragment: WebViewFragment) {
            // EnquiriesLeadTracker decides from the fragment and its tab index. refreshPage
            // reloads the page currently shown, not startUrl.
            if (EnquiriesLeadTracker.needsToReload(fragment, fragment.tabIndex)) fragment.refreshPage()
        }
    }

    /**
     * The URL the presenter is loading, or null when there is no presenter; UrlHistoryHandler
     * compares each visit with it.
     */
    fun getPendingUrl(): String? = presenterOrNull?.pendingUrl

    /** Shows or hides the tab's app bar and the main screen's tab bar, as far as mode allows each. */
    fun setBarsVisible(visible: Boolean) {
        // With visible true and mode TOP, the app bar shows and the tab bar hides. Mode NONE
        // excludes neither bar, so true would show both; that is why showBars schedules a hide for
        // NONE instead.
        binding?.appBar?.isVisible = visible && mode != AdjustMode.BOTTOM
        (activity as? MainView)?.tabLayout?.isVisible = visible && mode != AdjustMode.TOP
    }

    /** Runs the progress bar up to full. */
    fun animateProgressBar() {
        // Animates from the current progress to 100 over 500 ms; a destroyed view skips it.
        binding?.progressBar?.let { ObjectAnimator.ofInt(it, "progress", it.progress, 100).setDuration(500).start() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty start URL and tab 0.
        startUrl = arguments?.getString("WebViewFragment\$Url").orEmpty()
        tabIndex = arguments?.getInt("WebViewFragment\$TabIndex") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebTabBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding, nothing is wired and no page loads.
        val webView = binding?.webView ?: return
        (binding?.appBar?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
            AppBarLayout.Behavior().apply { setDragCallback(NoDragCallback()) }
        // The presenter gets onJsProxyEvent as its bridge listener. presenterOrNull is set before
        // anything loads, so the callbacks below can reach it.
        val presenter = WebViewPresenter(this, tabIndex, analytics, ::onJsProxyEvent).also { presenterOrNull = it }
        presenter.attachWebView(webView)
        presenter.setListener(object : WebViewListener {
            override fun onStart() = showLoading()
            override fun onStop() = hideLoading()
        })
        // The debug flag from the app config turns on remote debugging of page contents. The
        // setting is static and applies to every web view in the process.
        WebView.setWebContentsDebuggingEnabled(appConfig.debug())
        // The client callbacks wired here do the following: page start feeds the lead tracker,
        // page finish hides loading and checks the session cookies, an error with a description
        // goes to the presenter, confirm() opens a native dialog, and progress moves the bar. The
        // JS proxy config routes bridge calls to the presenter's handler.
        webView.prepare(
            TkwwWebViewConfig(
                baseUrl = startUrl,
                businessType = GpBusinessType(requireContext().getAppVersion()),
                settings = TkwwWebViewConfig.Settings(userAgent = UserAgentProvider.getUserAgent(webView)),
                webViewClient = TkwwWebViewConfig.WebViewClient(
                    doUpdateVisitedHistory = UrlHistoryHandler(webView, this),
                    onPageStarted = { url, _ -> EnquiriesLeadTracker.manageOnPageStarted(tabIndex, url.orEmpty()) },
                    onPageFinished = { url ->
                        hideLoading()
                        url?.let { sessionCookies.checkAuthDetected(it, CookieLoggedCallback(this)) }
                    },
                    onReceivedError = { _, _, description -> description?.let(presenter::showError) }
                ),
                webChromeClient = TkwwWebViewConfig.WebChromeClient(
                    onJsConfirm = WebAlertDialogHandler(webView),
                    onProgressChanged = ::setProgress
                )
            ),
            TkwwJsProxyConfig(jsListener = presenter.getJsEventHandler())
        )
        // Created after the web view is prepared; onResume attaches it.
        layoutAdjuster = LayoutAdjuster()
        // The first load goes through the presenter, like every later navigation.
        presenter.loadUrl(startUrl)
    }

    override fun onResume() {
        super.onResume()
        // Attached on each resume; isActive reports isResumed.
        layoutAdjuster?.attachTarget(this)
    }

    override fun onDestroyView() {
        // The presenter's dialog is dismissed before the references are dropped. Callbacks that
        // arrive later see both presenterOrNull and binding as null and do nothing.
        presenterOrNull?.dismissDialog()
        presenterOrNull = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pending UiHideTask and DelayedLoginTask runs are discarded. A cancelled Timer throws on
        // any new schedule, so it is cancelled only when the fragment itself is destroyed.
        timer.cancel()
        super.onDestroy()
    }

    /** The bridge's listener: the page calls it off the UI thread, so the event is run on it. */
    private fun onJsProxyEvent(event: JsProxyEvent) {
        // The event is dropped when the fragment has no activity; decoding also happens on the UI
        // thread.
        activity?.runOnUiThread { onWebEvent(jsEventDecoder.decode(event)) }
    }

    private fun onWebEvent(event: WebViewJsProxyEvent) {
        // Menu options and the brand selector arrive as JSON strings parsed with Gson; the gallery
        // data goes through GalleryItem.serializeGalleryItems into SliderActivity's extra.
        when (event) {
            is WebViewJsProxyEvent.IsLogged -> onLoggedState(event.message.toBoolean())
            is WebViewJsProxyEvent.ShowBars -> showBars(event.visibility)
            is WebViewJsProxyEvent.NavBarMenuOptions -> showMenuOptions(Gson().fromJson(event.data, ContextualMenu::class.java))
            is WebViewJsProxyEvent.AppGallery -> startActivity(
                Intent(requireContext(), SliderActivity::class.java)
                    .putParcelableArrayListExtra("SliderActivity\$GalleryItems", ArrayList(GalleryItem.serializeGalleryItems(event.data)))
            )
            is WebViewJsProxyEvent.StorefrontSelected -> selectStorefront(event.storefrontId)
            is WebViewJsProxyEvent.AppStats -> analytics.trackEvent(event.action, statsProperties(event.data))
            // The guest layer is the login page, opened in this tab.
            is WebViewJsProxyEvent.AppShowGuestLayer -> navigateTo(urlResolver.resolve(getString(R.string.login_path)))
            is WebViewJsProxyEvent.AppLinking -> openLink(event.action, urlResolver.resolve(event.data))
            is WebViewJsProxyEvent.BrandSelected -> selectBrand(Gson().fromJson(event.data, BrandSelector::class.java))
            is WebViewJsProxyEvent.Uploader -> openUploadPicker(event)
            // Unrecognised event names are only logged.
            WebViewJsProxyEvent.Unknown -> Logger.log("Unknown web event")
        }
    }

    /**
     * Acts when the login state changes (the tabs share it): a login registers the device's push
     * token, starts the chat with the vendor id (the EMP_ID cookie), tells the main screen and ends
     * with DelayedLoginTask; a logout stops the chat.
     */
    private fun onLoggedState(isLogged: Boolean) {
        // A report that repeats the current state is ignored. Because loggedIn lives in the
        // companion object, a login already handled by one tab is not handled again by another.
        if (loggedIn == isLogged) return
        loggedIn = isLogged
        // A logout stops the chat and does nothing more.
        if (!isLogged) return chatService.stop()
        // The device is registered only when a stored push token exists.
        PushTokenStore.tokenForServiceV2(requireContext())?.let { pushRegistrar.registerDevice(it.value, null, null) }
        // No cookie of that name means the chat is not started.
        sessionCookies.getCookie(cookie = "EMP_ID")?.let(chatService::start)
        uploadSignals.emitNewLead()
        // The progress bar shows now, and DelayedLoginTask fills it 1000 ms later.
        showLoading()
        timer.schedule(DelayedLoginTask(this), LOGIN_DELAY)
    }

    /** "none" hides the bars a moment later (UiHideTask); top, bottom or both show them. */
    private fun showBars(visibility: String) {
        // Matches an AdjustMode name ignoring case, so "top" gives TOP; any value that matches no
        // mode falls back to BOTH.
        mode = AdjustMode.entries.firstOrNull { it.name.equals(visibility, true) } ?: AdjustMode.BOTH
        // NONE hides the bars after 300 ms; every other mode shows them at once, within its
        // limits.
        if (mode == AdjustMode.NONE) timer.schedule(UiHideTask(this), BARS_HIDE_DELAY) else setBarsVisible(true)
        // Attaching again lets the adjuster size the page for the new mode.
        layoutAdjuster?.attachTarget(this)
    }

    /** Lists the menu's options in the options sheet; picking one runs its script in the page. */
    private fun showMenuOptions(menu: ContextualMenu) {
        // Each option becomes a map key with its script as the value, and a missing colour falls
        // back to black. Color.parseColor throws on a colour string it cannot parse.
        val scripts = menu.options.associateBy(
            { OptionItem(it.title, it.iconUrl, it.color?.let(Color::parseColor) ?: Color.BLACK, null) },
            { it.javascript }
        )
        // associateBy keeps insertion order, so the sheet lists the options in the menu's order.
        val sheet = OptionsBottomSheet.create(options = scripts.keys.toList())
        // The chosen option is looked up in the map to find its script.
        sheet.onOptionSelected = { option ->
            sheet.dismiss()
            binding?.webView?.evaluateJavascript(scripts[option])
        }
        sheet.show(childFragmentManager, "OptionsBottomSheet")
    }

    /** Keeps the storefront and gives it to the selected brand's pages in its cookie. */
    private fun selectStorefront(storefrontId: String) {
        // The id is saved even with no brand selected; in that case only the cookie is skipped.
        appPreferences.storefrontId = storefrontId
        // The cookie text is key=value: key "sf" and id "42" give "sf=42", set for the current
        // page's URL by addCookie.
        privoMex.selectedBrand?.let { addCookie("${it.storefrontIdCookieKey}=$storefrontId") }
    }

    /** The stats' data is a JSON object; its values are tracked as text. */
    private fun statsProperties(data: String): Map<String, Any> = runCatching {
        // Primitive values keep their raw content, so 3 and "3" both give 3, while arrays and
        // objects become their JSON text. Data that is not a JSON object, or that fails to parse,
        // yields no properties instead of an exception.
        Json.parseToJsonElement(data).jsonObject.mapValues { (_, value) -> (value as? JsonPrimitive)?.content ?: value.toString() }
    }.getOrDefault(emptyMap())

    /** The page's brand list and choice go to PrivoMex; the main screen then reloads on the chosen brand. */
    private fun selectBrand(selector: BrandSelector) {
        // The chosen brand is read back from PrivoMex after the selector is set; with no brand
        // chosen, nothing reloads.
        privoMex.brandSelector = selector
        val brand = privoMex.selectedBrand ?: return
        (activity as? MainView)?.reloadWebViewFragmentsAfterBrandSelected(brand.title, brand.url)
    }

    /** Outside the app, in ExternalActivity, the logout, or (any other action) a page pushed over the main screen. */
    private fun openLink(action: String, url: String) {
        when (action) {
            // ACTION_VIEW hands the URL to whichever app on the device handles it.
            AppConstants.externalLinkType -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            MODAL_LINK -> startActivity(Intent(requireContext(), ExternalActivity::class.java).putExtra("ExternalActivity\$Url", url))
            LOGOUT -> MainActivityRefreshAction(this)(url)
            else -> contactService.navigate(newInstance(requireActivity(), url, 0, tabIndex), "webViewFragmentCreatedInNativePart")
        }
    }

    /**
     * Hands the upload's type, its callback and the page URL to the main screen's upload view (UploadPresenter), then
     * opens the picker on the activity, whose result (request 100) goes to that presenter.
     */
    private fun openUploadPicker(upload: WebViewJsProxyEvent.Uploader) {
        (activity as? MainView)?.brandSelector?.apply {
            cameraPath = upload.type
            uploadToken = upload.beforeCallback
            // When the web view has no URL yet, the start URL is used.
            lastUrl = getCurrentUrl() ?: startUrl
        }
        // Accepts any MIME type, openable content only; multiple selection follows the page's
        // request.
        val picker = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, upload.allowMultiple)
        // Started on the activity, not the fragment, so the result arrives in the activity's
        // onActivityResult with request code UPLOAD_REQUEST.
        requireActivity().startActivityForResult(picker, UPLOAD_REQUEST)
    }

    /**
     * True only while this fragment is resumed.
     */
    override fun isActive(): Boolean = isResumed

    /** The keyboard opened: the tab bar gives it the room. */
    override fun show() {
        (activity as? MainView)?.tabLayout?.isVisible = false
    }

    /** The keyboard closed: the tab bar comes back if the page shows it. */
    override fun hide() {
        (activity as? MainView)?.tabLayout?.isVisible = mode == AdjustMode.BOTTOM || mode == AdjustMode.BOTH
    }

    override fun setHeight(height: Int) {
        // The height from the adjuster goes into the web view's layout params, which triggers a
        // new layout.
        binding?.webView?.updateLayoutParams { this.height = height }
    }

    /**
     * A retry is offered only when offline. reloadPage checks the network again, so a retry made
     * while still offline does nothing.
     */
    override fun getRetryAction(): (() -> Unit)? = if (isConnected()) null else ::reloadPage

    override fun setProgress(progress: Int) {
        binding?.progressBar?.progress = progress
    }

    override fun refreshPage() {
        // Reloads the page currently shown, not startUrl.
        binding?.webView?.reload()
    }

    override fun addCookie(cookie: String) {
        // The cookie is scoped to the current page's URL, or to the start URL before any page has
        // loaded.
        CookieManager.getInstance().setCookie(getCurrentUrl() ?: startUrl, cookie)
    }

    override fun finishPage() {
        // Pops the most recent entry of the parent fragment manager's back stack.
        parentFragmentManager.popBackStack()
    }

    override fun setTitle(title: String) {
        binding?.toolbar?.title = title
    }

    override fun navigateTo(url: String) {
        presenterOrNull?.loadUrl(url)
    }

    override fun goBack() {
        binding?.webView?.goBack()
    }

    override fun stopLoading() {
        binding?.webView?.stopLoading()
    }

    override fun showUrl(url: String) {
        binding?.toolbar?.subtitle = url
    }

    override fun clearCache() {
        binding?.webView?.clearCache(true)
    }

    /**
     * Null before a page loads or after the view is destroyed.
     */
    override fun getCurrentUrl(): String? = binding?.webView?.url

    /** Runs eventName(message) in the page, the message quoted unless it is JSON; no name runs the message itself. */
    override fun sendMessage(eventName: String?, message: String, isJson: Boolean) {
        // Name "cb" with message "x" and isJson false gives cb('x'); with isJson true and message
        // {"a":1} it gives cb({"a":1}).
        binding?.webView?.evaluateJavascript(eventName?.let { if (isJson) "$it($message)" else "$it('$message')" } ?: message)
    }

    override fun isConnected(): Boolean = NetworkChecker.isNetworkAvailable(requireContext(), false)

    /** Loads the tab's start page again, when there is a network. */
    override fun reloadPage() {
        // Offline, nothing happens and the current page stays.
        if (isConnected()) navigateTo(startUrl)
    }

    override fun hideLoading() {
        // INVISIBLE keeps the bar's layout space, so the page does not shift when loading ends.
        binding?.progressBar?.visibility = View.INVISIBLE
    }

    override fun hideKeyboard() {
        (requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun showLoading() {
        // Shown again on each page start through the presenter's listener.
        binding?.progressBar?.visibility = View.VISIBLE
    }
}
