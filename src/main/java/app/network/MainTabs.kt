/*
 * Defines the five main tabs, each in two variants, and picks one variant per tab from remote
 * config flags. Every variant is built lazily once per instance, so getTabs rereads the flags on
 * each call but returns the same cached objects. The URL variants resolve their path from string
 * resources through appContext. isUrlHomeOfTab joins such a path to webBaseUrl to test whether a
 * page is that tab's home. A tab's position in getTabs is the index that isUrlHomeOfTab expects.
 */
package app.network

import android.content.Context
import android.net.Uri
import app.remoteconfig.AppConfig
import app.logging.Logger
import app.maintabs.MainTabSignature
import app.maintabs.MainTabSignatureNative
import app.maintabs.MainTabSignatureScreen
import app.maintabs.MainTabSignatureUrl
import net.wellavik.empresas.R
import app.screens.PrimaryTabScreen
import app.screens.SecondaryTabScreen
import com.bravatec.android.lib.android.extensions.isEqual
import java.util.regex.Pattern

class MainTabs(
    private val appContext: Context,
    private val webBaseUrl: String,
    private val flagSystemManager: AppConfig
) {

    /** Provide the MainTabSignature for each MainTab and their configuration **/
    val firstTabItem: MainTabSignature by lazy {
        MainTabSignatureScreen(
            0,
            R.string.VENDORS,
            AppConstants.ResourceIds.vendorsIcon,
            PrimaryTabScreen::class,
            0,
            "",
            Pattern.compile("")
        )
    }

    /**
     * Web variant of the first tab; its path string is read from resources on first access, not at
     * construction.
     */
    val firstTabConfig: MainTabSignatureUrl by lazy {
        MainTabSignatureUrl(0, R.string.VENDORS, AppConstants.ResourceIds.vendorsIcon, appContext.getString(R.string.main_tab_vendors), 0, "", Pattern.compile(""))
    }

    val secondTabItem: MainTabSignature by lazy {
        MainTabSignatureScreen(
            1,
            R.string.CONVERSATIONS,
            AppConstants.ResourceIds.badgeIcon,
            SecondaryTabScreen::class,
            1,
            "",
            Pattern.compile("")
        )
    }

    val secondTabConfig: MainTabSignatureUrl by lazy {
        MainTabSignatureUrl(1, R.string.CONVERSATIONS, AppConstants.ResourceIds.badgeIcon, appContext.getString(R.string.main_tab_conversations), 1, "", Pattern.compile(""))
    }

    val thirdTabItem: MainTabSignature by lazy {
        MainTabSignatureScreen(
            2,
            R.string.ADVERTS,
            AppConstants.ResourceIds.bannerIcon,
            PrimaryTabScreen::class,
            2,
            "",
            Pattern.compile("")
        )
    }

    val thirdTabConfig: MainTabSignatureUrl by lazy {
        MainTabSignatureUrl(2, R.string.ADVERTS, AppConstants.ResourceIds.bannerIcon, appContext.getString(R.string.main_tab_adverts), 2, "", Pattern.compile(""))
    }

    val fourthTabItem: MainTabSignature by lazy {
        MainTabSignatureScreen(
            3,
            R.string.RETURNS,
            AppConstants.ResourceIds.logoIcon,
            SecondaryTabScreen::class,
            3,
            "",
            Pattern.compile("")
        )
    }

    val fourthTabConfig: MainTabSignatureUrl by lazy {
        MainTabSignatureUrl(3, R.string.RETURNS, AppConstants.ResourceIds.logoIcon, appContext.getString(R.string.main_tab_returns), 3, "", Pattern.compile(""))
    }

    /**
     * The fifth native variant carries a view id instead of a screen class and has no URL, so
     * isUrlHomeOfTab is false for it.
     */
    val fifthTabItem: MainTabSignatureNative by lazy {
        MainTabSignatureNative(
            4,
            R.string.PARTNER_ZONE,
            R.id.partnerZone
        )
    }

    val fifthTabConfig: MainTabSignatureUrl by lazy {
        MainTabSignatureUrl(4, R.string.PARTNER_ZONE, AppConstants.ResourceIds.infoIcon, appContext.getString(R.string.main_tab_partner_zone), 4, "", Pattern.compile(""))
    }

    /**
     * takeIf yields the manager only when the flag is on, which maps to the web variant; otherwise
     * the null falls back to the item. With only the third flag on, the list is firstTabItem,
     * secondTabItem, thirdTabConfig, fourthTabItem, fifthTabItem.
     */
    fun getTabs(): List<MainTabSignature> = listOf(
        (flagSystemManager.takeIf { it.isFirstTabWebEnabled() }?.let { firstTabConfig } ?: firstTabItem),
        (flagSystemManager.takeIf { it.isSecondTabWebEnabled() }?.let { secondTabConfig } ?: secondTabItem),
        (flagSystemManager.takeIf { it.isThirdTabWebEnabled() }?.let { thirdTabConfig } ?: thirdTabItem),
        (flagSystemManager.takeIf { it.isFourthTabWebEnabled() }?.let { fourthTabConfig } ?: fourthTabItem),
        (flagSystemManager.takeIf { it.isFifthTabWebEnabled() }?.let { fifthTabConfig } ?: fifthTabItem)
    )

    fun isUrlHomeOfTab(url: String, index: Int, ignoreParams: Boolean): Boolean {
        return try {
            val mainTab = getTabs()[index]
            val mainTabUrl = mainTab as? MainTabSignatureUrl
            // takeIf returns null when the URIs differ, so the != null check turns the match into
            // the result.
            mainTabUrl?.takeIf {
                val uri = Uri.parse(url)
                // The home URL is exactly webBaseUrl followed by the stored path, with no
                // separator added.
                val mainTabUrlValue = webBaseUrl + it.url
                val urlEqualHome = uri.isEqual(Uri.parse(mainTabUrlValue), ignoreParams)
                Logger.log(
                    "GetMainTabs:isUrlHomeOfTab --> Tab: $index. $uri vs ${Uri.parse(mainTabUrlValue)} (GetMainTab's): $urlEqualHome"
                )
                urlEqualHome
            } != null
        } catch (t: Throwable) {
            false
        }
    }

}
