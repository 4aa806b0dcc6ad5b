/*
 * Runs the main screen. onCreate inflates the layout, puts the vendor header and menu rows into
 * the side panel, builds one tab per MainTabs entry, wires the app's signals and starts an
 * asynchronous menu load. tabFragments holds the fragment for each tab position, with null for the
 * native tab. Tab switches, reloads and page loads go through it or through menuItems, its web-tab
 * subset. Login, logout, brand picks and push events arrive through observers and the companion
 * functions, and end in web-tab reloads or a URL loaded into the current tab.
 */
package net.wellavik.empresas.screens.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.brands.BrandAdapter
import app.privomex.toBrandItem
import app.contacts.ContactService
import app.contract.CampaignService
import app.events.Event
import app.leads.LeadService
import app.logging.Logger
import app.maintabs.MainTabSignatureNative
import app.maintabs.MainTabSignatureScreen
import app.maintabs.MainTabSignatureUrl
import app.network.ApiManager
import app.network.AppConstants
import app.network.BackgroundMonitor
import app.network.EnquiriesLeadTracker
import app.network.FileUploader
import app.network.MainTabs
import app.network.PushRegistrar
import app.network.UploadSignals
import app.privomex.PrivoMex
import app.remoteconfig.AppConfig
import app.ui.binding.MainActivityBinding
import app.upload.MainPresenter
import app.upload.UploadPresenter
import app.upload.UploadView
import app.viewmodel.FeatureFlags
import app.views.VendorMenuView
import app.webview.WebViewFragment
import com.bravatec.android.lib.design_system.extension.newGPTab
import com.bravatec.android.lib.design_system.extension.setBadge
import com.bravatec.android.lib.design_system.extension.setGPIcon
import com.google.android.material.tabs.TabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import dialogs.ConfirmDialog
import io.reactivex.subjects.PublishSubject
import net.wellavik.empresas.R
import net.wellavik.empresas.commons.legacycode.api.models.ItemMenu
import net.wellavik.empresas.commons.legacycode.api.models.Menu
import net.wellavik.empresas.commons.legacycode.api.models.VendorMenu
import pusher.ChatService
import push.PushService
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import java.net.URI

/**
 * The main screen: the tabs from [MainTabs] (each a web page, or a native screen, or the menu), the side menu in the
 * sliding panel (vendor header, menu rows, brand list), login and logout signals, push events and lead events.
 */
class MainActivity : AppCompatActivity(), MainView {

    /**
     * Each dependency is resolved on first use through the initializer passed to lazy, so nothing
     * is looked up while the activity is constructed.
     */
    private val appConfig: AppConfig by lazy(ResolveAppConfigDependency(this, null, null))
    private val campaignService: CampaignService by lazy(ResolveCampaignServiceDependency(this, null, null))
    private val chatService: ChatService by lazy(ResolveChatServiceDependency(this, null, null))
    private val contactService: ContactService by lazy(ResolveContactServiceDependency(this, null, null))
    private val featureFlags: FeatureFlags by lazy(ResolveFeatureFlagsDependency(this, null, null))
    private val fileUploader: FileUploader by lazy(ResolveFileUploaderDependency(this, null, null))
    private val leadService: LeadService by lazy(ResolveLeadServiceDependency(this, null, null))
    private val mainTabs: MainTabs by lazy(ResolveMainTabsDependency(this, null, null))
    private val privoMex: PrivoMex by lazy(ResolvePrivoMexDependency(this, null, null))
    private val pushRegistrar: PushRegistrar by lazy(ResolvePushRegistrarDependency(this, null, null))
    private val pushService: PushService by lazy(ResolvePushServiceDependency(this, null, null))
    private val uploadSignals: UploadSignals by lazy(ResolveUploadSignalsDependency(this, null, null))

    /**
     * Assigned first thing in onCreate; every view access and most overrides below need it set.
     */
    lateinit var binding: MainActivityBinding
    private val mainPresenter by lazy { MainPresenter(this, pushService) }
    private val uploadPresenter by lazy { UploadPresenter(this, contactService, fileUploader) }
    /**
     * showTitle pushes into this subject and the subscription in onCreate sets the action bar
     * title; a PublishSubject does not replay, so values sent before that subscription are lost.
     */
    private val titles: PublishSubject<String> by lazy(EmptySubjectProvider)
    private val menuAdapter by lazy { ItemMenuAdapter(this) }
    private lateinit var vendorMenuView: VendorMenuView
    /**
     * One entry per MainTabs tab, in tab order; a null entry is the native tab, which opens the
     * menu instead of showing a fragment.
     */
    private var tabFragments: List<Fragment?> = emptyList()
    /**
     * Holds the last push event: first is the dialog's message, second the page opened when it is
     * confirmed.
     */
    private var pushEvent: Triple<String, String, String>? = null

    /**
     * Filled by loadMenu and rendered by vendorMenuView; updateVendorBadge reads the pending-leads
     * count from such a menu.
     */
    override val vendorMenu = VendorMenu()
    override val activity: Activity get() = this
    override val context: Context get() = this
    override val listView: ListView get() = binding.listView
    override val tabLayout: TabLayout get() = binding.tabLayout
    override val selectedTabPosition: Int get() = binding.tabLayout.selectedTabPosition
    /**
     * Only the web tabs; refreshTabs and the brand reloads act on these, and the menu and native
     * tabs are skipped.
     */
    override val menuItems: List<WebViewFragment> get() = tabFragments.filterIsInstance<WebViewFragment>()
    override val brandName: String? get() = privoMex.selectedBrand?.title
    override val brandSelector: UploadView get() = uploadPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contactService.activity = this
        // Each title pushed through showTitle replaces the action bar title.
        titles.subscribe { supportActionBar?.title = it }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeActionContentDescription(R.string.menu)
        binding.slidingPanel.addPanelSlideListener(SlidingPanelListener(binding))

        vendorMenuView = VendorMenuView(this, vendorMenu, campaignService)
        // Because the header sits at position 0, getItemAtPosition returns its data there, which
        // is not an ItemMenu and is skipped by the as? cast below.
        binding.listView.addHeaderView(vendorMenuView)
        binding.listView.adapter = menuAdapter
        // A menu link is resolved against webBaseUrl with URI.resolve, so a relative path joins
        // the base's path while an absolute link replaces it.
        binding.listView.setOnItemClickListener { parent, _, position, _ ->
            (parent.getItemAtPosition(position) as? ItemMenu)?.link?.let { openUrl(URI(campaignService.webBaseUrl).resolve(it).toString()) }
        }
        // A push tap's page opens in the first tab in place of its home.
        buildTabs(intent.getStringExtra(URL))

        // Registered only after the tabs exist, so the callbacks can reach the tab fragments.
        uploadSignals.reloadSignal.observe(this, FunctionObserver { (it as Event<Any>).ifNotHandled(LogoutCallback(this)) })
        uploadSignals.newLeadSignal.observe(this, FunctionObserver { (it as Event<Any>).ifNotHandled(LoginSuccessCallback(this)) })
        // The cast is unchecked at runtime: these events must carry a Triple of strings, which
        // onTripleReceived stores and reads.
        @Suppress("UNCHECKED_CAST")
        featureFlags.getEvents().observe(this, FunctionObserver {
            (it as Event<Triple<String, String, String>>).ifNotHandled(TripleCallback(this))
        })
        // Asynchronous: the rows and vendor header appear only when the menu callback returns.
        loadMenu()
    }

    /**
     * Creates the tab headers and their fragments in one transaction, then selects tab 0 through
     * the listener so the first fragment is shown.
     */
    private fun buildTabs(pushUrl: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        // Maps each tab to its fragment or null, adding its header unselected as it goes. A web
        // tab's page is webBaseUrl plus tab.url by plain concatenation, except that tab 0 takes
        // pushUrl when one was given.
        tabFragments = mainTabs.getTabs().map { tab ->
            binding.tabLayout.addTab(binding.tabLayout.newGPTab().setText(tab.title).apply { if (tab.icon != 0) setGPIcon(tab.icon) }, false)
            // A fragment restored under the tag tab<index> is reused as it is; only newly created
            // ones are added to the transaction, hidden until a tab is selected.
            supportFragmentManager.findFragmentByTag("tab${tab.index}") ?: when (tab) {
                is MainTabSignatureUrl -> WebViewFragment.newInstance(this, pushUrl?.takeIf { tab.index == 0 } ?: (campaignService.webBaseUrl + tab.url), 0, tab.index)
                is MainTabSignatureScreen -> tab.screen.java.newInstance()
                // The native tab has no page: it opens the menu.
                is MainTabSignatureNative -> null
            }?.also { transaction.add(binding.content.id, it, "tab${tab.index}").hide(it) }
        }
        // commitNow applies the adds at once, so showTab(0), triggered below, finds every fragment
        // attached.
        transaction.commitNow()
        // Added after all headers were inserted unselected, so the first selection comes from
        // selectTab(0) and runs showTab; reselecting a tab does nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        selectTab(0)
    }

    private fun showTab(position: Int) {
        // A null entry is the native tab: the side panel opens, and the fragment shown before
        // stays visible.
        val fragment = tabFragments[position] ?: return binding.slidingPanel.setPanelState(PanelState.EXPANDED)
        // Hides every tab fragment, then shows the chosen one, all in one synchronous transaction.
        supportFragmentManager.beginTransaction().apply { tabFragments.filterNotNull().forEach { hide(it) } }
            .show(fragment).commitNow()
        // Back on the Enquiries tab, a lead page that got a new event while the user was away is reloaded.
        (fragment as? WebViewFragment)?.takeIf { EnquiriesLeadTracker.needsToReload(it, position) }?.binding?.webView?.reload()
    }

    /**
     * Null when no tab is selected (position -1) or when the selected tab is the native one.
     */
    fun getCurrentTabFragment(): Fragment? = tabFragments.getOrNull(selectedTabPosition)

    override fun selectTab(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    override fun showTitle(brandName: String) = titles.onNext(brandName)

    override fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    /**
     * Reloads each web tab whose view binding is present; tabs without one are skipped.
     */
    override fun refreshTabs() = menuItems.forEach { it.binding?.webView?.reload() }

    /**
     * The current tab loads [url2Load]; unless [single], the other tabs reload too.
     */
    override fun reloadWebViewFragmentsAfterBrandSelected(brandName: String?, url2Load: String, single: Boolean) {
        brandName?.let(::showTitle)
        // The current tab loads url2Load only if it is a web tab; otherwise only the other tabs
        // are touched.
        val current = getCurrentTabFragment()
        (current as? WebViewFragment)?.binding?.webView?.loadUrl(url2Load)
        // With single false, every other web tab reloads its own current page instead of url2Load.
        if (!single) menuItems.filter { it != current }.forEach { it.binding?.webView?.reload() }
    }

    fun loadMenu() {
        ApiManager.getService().menu(object : Callback<Menu> {
            override fun success(menu: Menu?, response: Response?) {
                // The vendor header takes the new data only when it passes hasValidData, yet is
                // rebound either way, so it keeps its previous data otherwise.
                menu?.vendor?.takeIf { it.hasValidData() }?.let { vendorMenu.updateData(it) }
                vendorMenuView.bindVendorState()
                // Rows are replaced, not appended, so reloading after login leaves no duplicates;
                // a null menu clears them.
                menuAdapter.clear()
                menuAdapter.addAll(menu?.menu.orEmpty())
            }

            // A failed load is only logged; the rows and vendor header keep their previous
            // content.
            override fun failure(error: RetrofitError?) {
                Logger.tag(AppConstants.launcherSource).log("Menu not loaded: ${error?.message}")
            }
        })
    }

    fun updateVendorBadge(vendorMenu: VendorMenu) {
        // Position 2 is fixed; if MainTabs gives fewer than three tabs, getTabAt returns null and
        // no badge is set.
        binding.tabLayout.getTabAt(2)?.setBadge(vendorMenu.numPendingLeads, 99)
    }

    /**
     * Closes the menu and opens [url] in the current tab.
     */
    fun openUrl(url: String) {
        // The panel is collapsed even when the current tab is not a web tab and no page loads.
        binding.slidingPanel.panelState = PanelState.COLLAPSED
        (getCurrentTabFragment() as? WebViewFragment)?.binding?.webView?.loadUrl(url)
    }

    fun logout() = ApiManager.logout(this, uploadSignals, false)

    /**
     * The login page opens in the current tab like any menu link, with login_path appended to the
     * base URL.
     */
    fun showLogin() = openUrl(campaignService.baseUrl() + getString(R.string.login_path))

    /**
     * A vendor with several brands and none selected picks one from the brand list.
     */
    fun onUserLoggedIn() {
        // Returns early with no brand selector or no selection needed, leaving the brand list
        // hidden or as it was.
        val selector = privoMex.brandSelector?.takeIf { privoMex.needsBrandSelection } ?: return
        // Rows are marked against the current selectedBrandId. A pick stores its id, collapses the
        // panel and reloads every web tab, the current one with the brand's url or webBaseUrl when
        // it has none.
        binding.brandList.adapter = BrandAdapter(selector.brands.map { it.toBrandItem(selector.selectedBrandId) }) { brand ->
            selector.selectedBrandId = brand.id
            binding.slidingPanel.panelState = PanelState.COLLAPSED
            reloadWebViewFragmentsAfterBrandSelected(brand.title, privoMex.selectedBrand?.url ?: campaignService.webBaseUrl, false)
        }
        binding.brandList.visibility = View.VISIBLE
        binding.slidingPanel.panelState = PanelState.EXPANDED
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls see this intent and not the launch one.
        setIntent(intent)
        // Unlike at launch, a pushed page opens in the current tab, not in tab 0.
        intent.getStringExtra(URL)?.let(::openUrl)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        // The home button toggles the panel: expanded collapses, any other state expands.
        val open = binding.slidingPanel.panelState == PanelState.EXPANDED
        binding.slidingPanel.panelState = if (open) PanelState.COLLAPSED else PanelState.EXPANDED
        return true
    }

    override fun onStart() {
        super.onStart()
        // Paired with onUploadFinished in onStop, so each visible period opens and closes once.
        mainPresenter.onUploadStart()
    }

    override fun onStop() {
        mainPresenter.onUploadFinished()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Paired with startTimer in onPause: each pause starts the timer and each resume reports
        // back to BackgroundMonitor.
        BackgroundMonitor.onAppResumed(this)
    }

    override fun onPause() {
        BackgroundMonitor.startTimer()
        super.onPause()
    }

    override fun onDestroy() {
        ClearSessionCallback()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also forwarded to uploadPresenter, which checks the request
        // code itself.
        uploadPresenter.onActivityResult(this, requestCode, resultCode, data)
    }

    companion object {
        /** The push tap's extra: the page to open. */
        const val URL = "URL"

        /**
         * The companion functions take the activity as a parameter, which lets callback objects
         * reach its private members, such as appConfig, chatService and pushEvent.
         */
        fun getSessionConfig(activity: MainActivity): AppConfig = activity.appConfig

        fun openHome(activity: MainActivity) = activity.selectTab(0)

        /**
         * After login the menu is fetched again and every web tab reloads.
         */
        fun refreshAfterLogin(activity: MainActivity) {
            activity.loadMenu()
            activity.refreshTabs()
        }

        /**
         * After logout the chat service stops before the web tabs reload.
         */
        fun refreshAfterLogout(activity: MainActivity) {
            activity.chatService.stop()
            activity.refreshTabs()
        }

        fun onTripleReceived(activity: MainActivity, triple: Triple<String, String, String>) {
            activity.pushEvent = triple
            // Stores the triple before showing its first value in a confirm dialog;
            // DismissOnConfirmCallback receives both the activity and the dialog.
            ConfirmDialog(activity, triple.first).also { it.show(DismissOnConfirmCallback(activity, it)) }
        }

        /** The push event's dialog was confirmed: its page opens. */
        fun onConfirmed(activity: MainActivity) {
            // Opens the stored event's second value in the current tab; with no stored event
            // nothing happens.
            activity.pushEvent?.second?.let(activity::openUrl)
        }
    }
}

/**
 * Whether a logged-out vendor is sent to the login page instead of home. The pages can be browsed as a guest, so it
 * is not.
 */
internal fun AppConfig.isLoginRequired(): Boolean = false
