/*
 * Remembers, in a single in-memory flag, that a lead event arrived for the lead already open in
 * the Enquiries tab (index 2) while the user was on another tab. manageNewLead sets the flag when
 * the event's id equals the id_solicitud query parameter of that tab's URL. manageOnPageStarted
 * clears it once the Enquiries tab starts loading any lead page. needsToReload asks for a reload
 * only while the flag is set, the tab is selected and its web view shows a URL with an id.
 */
package app.network

import android.net.Uri
import app.logging.Logger
import net.wellavik.empresas.R
import app.webview.WebViewFragment
import net.wellavik.empresas.MainApplication

object EnquiriesLeadTracker {

    /**
     * Shared by every caller of this singleton; only manageNewLead sets it and only
     * manageOnPageStarted clears it.
     */
    private var mHasNewLead = false

    fun manageNewLead(idLead: String, index: Int, currentUrlEnquiriesTab: String) {
        if (idLead.isNotEmpty()) {
            // Index 2 is the Enquiries tab
            if (index != 2) {
                // For example, idLead "42", index 0 and a lead-page URL ending in ?id_solicitud=42
                // set the flag, while id_solicitud=7 only logs.
                if (isLeadPage(currentUrlEnquiriesTab)) {
                    getIdSolicitudFromUrl(currentUrlEnquiriesTab).takeIf { it.isNotEmpty() }?.let {
                        when (it) {
                            idLead -> {
                                Logger.tag("RELOAD_TAB_MANAGER")
                                    .log("manageNewLead -> Arrived new lead and user isn't in that tab. Save mHasNewLead = true: $idLead")
                                mHasNewLead = true
                            }
                            else -> {
                                Logger.tag("RELOAD_TAB_MANAGER")
                                    .log("manageNewLead -> Arrived new lead and user isn't in that tab, but idLead of Enquiries tab is not the lead event")
                            }
                        }
                    } ?: run {
                        Logger.tag("RELOAD_TAB_MANAGER")
                            .log("manageNewLead -> There isn't a any lead opened in Enquiries tab")
                    }
                } else {
                    Logger.tag("RELOAD_TAB_MANAGER").log("manageNewLead -> CurrentUrlEnquiries tab is not a lead page")
                }
            } else {
                Logger.tag("RELOAD_TAB_MANAGER").log("manageNewLead -> User is in Enquiries Tab")
            }
        } else {
            Logger.tag("RELOAD_TAB_MANAGER").log("manageNewLead -> IdLead is empty. Don't do anything")
        }
    }

    fun manageOnPageStarted(index: Int, url: String) {
        val idSolicitud = getIdSolicitudFromUrl(url)
        // Any lead page starting to load in the Enquiries tab clears the pending reload, whichever
        // lead id it carries.
        if (index == 2 && url.isNotEmpty() && isLeadPage(url) && idSolicitud.isNotEmpty()) {
            Logger.tag("RELOAD_TAB_MANAGER")
                .log("manageOnPageStarted -> Loading new Lead page: $idSolicitud. mHasNewLead = false")
            mHasNewLead = false
        }
    }

    fun needsToReload(enquiriesWebViewFragment: WebViewFragment, index: Int): Boolean {
        // A null binding, web view or URL makes the id null, and null compared with true is false,
        // so there is no reload.
        val needToReload = index == 2 && mHasNewLead && getLeadIdFromWebView(enquiriesWebViewFragment)?.isNotEmpty() == true
        if (needToReload) {
            Logger.tag("RELOAD_TAB_MANAGER").log("needsToReload -> Has new lead and the Enquiries tab page is with a lead page. Force reload")
        }
        return needToReload
    }

    private fun isLeadPage(url: String): Boolean {
        val viewLead = MainApplication.getAppContext().getString(R.string.main_tab_path_details_lead)
        return url.contains(viewLead)
    }

    private fun getIdSolicitudFromUrl(url: String): String = try {
        Uri.parse(url).getQueryParameter("id_solicitud") ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun getLeadIdFromWebView(fragment: WebViewFragment): String? = try {
        fragment.binding?.webView?.url?.let { getIdSolicitudFromUrl(it) }
    } catch (exception: Exception) {
        ""
    }

}
