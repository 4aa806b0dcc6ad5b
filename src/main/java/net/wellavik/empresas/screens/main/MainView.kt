package net.wellavik.empresas.screens.main

import android.app.Activity
import android.content.Context
import android.widget.ListView
import com.google.android.material.tabs.TabLayout
import net.wellavik.empresas.commons.legacycode.api.models.VendorMenu
import app.upload.UploadView
import app.webview.WebViewFragment

/**
 * View interface for [MainActivity] that provides
 * general misc functionality.
 */
interface MainView {
    val listView: ListView?

    /**
     * Get TabLayout
     */
    val tabLayout: TabLayout?

    /**
     * Shows the given brand name as the ActionBar title
     *
     * @param brandName Brand Name
     */
    fun showTitle(brandName: String)

    /**
     * Stop showing a loading dialog
     */
    fun hideLoading()

    /**
     * Reloads all webviews in PagerAdapter after a brand was selected
     *
     * @param url2Load a url
     */
    fun reloadWebViewFragmentsAfterBrandSelected(brandName: String?, url2Load: String, single: Boolean = true)

    /**
     * Show a loading dialog
     */
    fun showLoading()

    /**
     * Get Activity
     */
    val activity: Activity

    /**
     * Get Vendor Menu
     */
    val vendorMenu: VendorMenu

    /**
     * Select the tab at the given index
     * @param index  Index
     */
    fun selectTab(index: Int)

    /**
     * Get brand name
     */
    val brandName: String?

    /**
     * Get context
     */
    val context: Context

    /**
     * Index of the selected tab
     */
    val selectedTabPosition: Int

    /**
     * Get list of fragments
     */
    val menuItems: List<WebViewFragment>
    /**
     * Rebuilds the tabs from the current state.
     */
    fun refreshTabs()
    /**
     * Null when no brand selector is on screen.
     */
    val brandSelector: UploadView?
}
