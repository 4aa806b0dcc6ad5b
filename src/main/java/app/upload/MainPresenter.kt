/*
 * Handles push-driven EventBus events for the main screen by updating badges and running
 * JavaScript in the tab web views. It is subscribed to the default EventBus only between
 * onUploadStart and onUploadFinished, and its handlers run on the main thread. A CallbackEvent
 * first goes to EnquiriesLeadTracker. Its script is then sent to a set of tabs chosen by whether
 * tab 2's URL shows that lead and which tab is selected. A CounterEvent refreshes the badges
 * unless that lead is open on the selected tab 2.
 */
package app.upload

import push.PushService
import app.network.EnquiriesLeadTracker
import app.network.AppConstants.ResourceIds
import android.widget.BaseAdapter
import android.widget.HeaderViewListAdapter
import org.greenrobot.eventbus.EventBus
import com.bravatec.android.lib.android.extensions.getResourceIdFromMipmap
import com.bravatec.android.lib.design_system.extension.setBadge
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import net.wellavik.empresas.commons.legacycode.api.models.ItemMenu
import net.wellavik.empresas.screens.main.MainView
import org.greenrobot.eventbus.ThreadMode
import events.CallbackEvent
import events.CounterEvent
import net.wellavik.empresas.R
import app.logging.Logger

/**
 *
 * Core component del MainActivity.
 */
class MainPresenter(val view: MainView, val userProvider: PushService) : UploadProgressListener {

    override fun onUploadStart() {
        // The isRegistered check makes repeated starts harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onUploadProgress(progress: Int) {
    }

    override fun onUploadFinished() {
        // Unregistering is skipped when no registration happened, so a finish without a start does
        // nothing.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }


    fun updateLeadBadges(count: Int) {
        // The count is stored in vendorMenu, and each ItemMenu whose lowercased icon name resolves
        // to ResourceIds.bannerIcon gets it as badge text. For example, a count of 5 gives the
        // badge "5".
        view.vendorMenu.numPendingLeads = count
        view.listView?.adapter?.let { adapter ->
            for (index in 0 until adapter.count) {
                val item = adapter.getItem(index)
                (item as? ItemMenu)?.let { itemMenu ->
                    if (view.context.getResourceIdFromMipmap(itemMenu.icon?.lowercase(Locale.getDefault())) == ResourceIds.bannerIcon) {
                        itemMenu.badge = view.vendorMenu.numPendingLeads.toString()
                    }
                }
            }
            (adapter as? HeaderViewListAdapter)?.wrappedAdapter?.let {
                if (it is BaseAdapter) {
                    it.notifyDataSetChanged()
                }
            }
        }
    }


    fun updateTabBadge(count: Int) {
        // The count reaches tab 2 only for a logged-in user; otherwise the badge gets 0. For
        // example, a count of 7 while logged out sets 0.
        view.tabLayout?.getTabAt(2)?.setBadge(count.takeIf { userProvider.user.isLogged } ?: 0, 99)
    }


    /**
     * Lead checks rely on the web view URL of menuItems[2]. It is an empty string when the binding
     * or web view is missing, which makes every lead check false.
     */
    fun getCurrentUrl(): String = view.menuItems[2].binding?.webView?.url.orEmpty()

    fun sendScriptToAllTabs(event: CallbackEvent?) {
        // Like the other two send methods, this does nothing when the event is null or its script
        // is empty.
        event?.script?.takeIf { it.isNotEmpty() }?.let {
            val fragments = view.menuItems
            listOf(0, 1, 2, 3).forEach { index ->
                fragments[index].binding?.webView?.evaluateJavascript(it)
            }
        }
    }

    fun sendScriptToOtherTabs(event: CallbackEvent?) {
        event?.script?.takeIf { it.isNotEmpty() }?.let {
            val fragments = view.menuItems
            // Index 2 is left out, while indices 0, 1 and 3 get the script.
            listOf(0, 1, 3).forEach { index ->
                fragments[index].binding?.webView?.evaluateJavascript(it)
            }
        }
    }

    fun sendScriptToEveryTab(event: CallbackEvent?) {
        event?.script?.takeIf { it.isNotEmpty() }?.let {
            // Unlike the fixed index lists, this covers every entry in menuItems, however many
            // there are.
            view.menuItems.forEach { fragment ->
                fragment.binding?.webView?.evaluateJavascript(it)
            }
        }
    }


    fun isInLeadView(idLead: String): Boolean =
        idLead.takeIf { it.isNotEmpty() }?.let {
            val url = getCurrentUrl()
            url.contains(view.context.getString(R.string.leadUrlSegment)) && url.contains("id_solicitud=$it")
        } ?: false

    /**
     * The selected tab index 2 (Enquiries) means the lead is on the current tab; any other index
     * means another tab.
     */
    fun isInLeadViewOnCurrentTab(idLead: String): Boolean = isInLeadView(idLead) && view.selectedTabPosition == 2

    /**
     * This runs the same URL check but requires any selected tab other than 2, so it never agrees
     * with isInLeadViewOnCurrentTab.
     */
    fun isInLeadViewOnOtherTab(idLead: String): Boolean = isInLeadView(idLead) && view.selectedTabPosition != 2

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCallback(event: CallbackEvent?) {
        if (event == null) {
            Logger.tag("PUSHER_VENDORS").log("MainActivity -> onEventCallback. EventCallback is null")
            return
        }
        // The tracker is given the selected tab and the current URL before any script runs.
        EnquiriesLeadTracker.manageNewLead(event.leadId, view.selectedTabPosition, getCurrentUrl())
        // The first two branches exclude each other by tab position. The else branch takes events
        // whose lead is not open, including those with an empty leadId.
        when {
            isInLeadViewOnCurrentTab(event.leadId)       -> {
                Logger.tag("PUSHER_VENDORS").log("MainActivity -> onEventCallback: User is in this lead view")
                sendScriptToAllTabs(event)
            }

            isInLeadViewOnOtherTab(event.leadId)         -> {
                Logger.tag("PUSHER_VENDORS").log("MainActivity -> onEventCallback: User is in this lead view but in another tab")
                sendScriptToOtherTabs(event)
            }

            else                              -> {
                Logger.tag("PUSHER_VENDORS").log("MainActivity -> onEventCallback: User is not in this lead view")
                sendScriptToEveryTab(event)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCounter(event: CounterEvent?) {
        event?.let {
            // Badges stay unchanged while the user is viewing this very lead on the selected tab
            // 2.
            if (isInLeadViewOnCurrentTab(it.leadId).not()) {
                Logger.tag("PUSHER_VENDORS").log("MainActivity -> onEventCounter")
                updateTabBadge(it.count)
                updateLeadBadges(it.count)
                onUploadProgress(it.count)
            } else {
                Logger.tag("PUSHER_VENDORS").log("MainActivity -> onEventCounter. Not applying, user is in this lead page")
            }
        }
    }
}
