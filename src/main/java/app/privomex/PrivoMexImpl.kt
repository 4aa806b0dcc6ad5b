/*
 * Derives brand state from an optional BrandSelector and decides whether a url belongs to a main
 * tab. Until brandSelector is assigned, selectedBrand and findBrand return null, matchesTab
 * returns false, and needsBrandSelection equals brandSwitchEnabled. matchesTab gates isTabUrl on
 * hasSelectableBrands. isTabUrl compares the url with baseUrl plus the tab path, and with the
 * selected brand's root url.
 */
package app.privomex

import android.net.Uri
import app.logging.Logger
import app.network.MainTabs
import app.maintabs.MainTabSignatureUrl
import com.bravatec.android.lib.android.extensions.isEqual
import net.wellavik.empresas.managers.privomex.Brand
import net.wellavik.empresas.managers.privomex.BrandSelector

class PrivoMexImpl(
    private val mainTabs: MainTabs,
    private val baseUrl: String,
    private val brandSwitchEnabled: Boolean,
    private val debug: Boolean
) : PrivoMex {
    private val tag = "PrivoMex"

    override var brandSelector: BrandSelector? = null
        set(value) {
            field = value
            Logger.tag(tag).log("BrandSelector set: $value")
        }

    override fun findBrand(brandId: String): Brand? {
        val selector = brandSelector ?: return null
        val brandsList = selector.brands ?: return null
        // When several brands share the id, the last one in the list wins.
        return brandsList.lastOrNull { it.id == brandId }
    }

    override fun matchesTab(selectedTab: Int, url: String): Boolean {
        // Requires a selector with more than one brand and a non-empty selected id; otherwise no
        // url matches.
        if (!hasSelectableBrands()) return false
        return isTabUrl(url, selectedTab)
    }

    // Matches the url against the main tab's url and against the selected brand's root url for that tab.
    override fun isTabUrl(url: String, selectedTab: Int): Boolean {
        return try {
            // A tab that is not a MainTabSignatureUrl yields false; an index outside the list
            // throws and is caught below.
            val tabPath = (mainTabs.getTabs()[selectedTab] as? MainTabSignatureUrl ?: return false).url
            val otherUri = Uri.parse(url)
            val mainTab = baseUrl + tabPath
            val matchesTab = otherUri.isEqual(Uri.parse(mainTab), false)
            Logger.tag(tag).log("Tab: $selectedTab. $otherUri vs ${Uri.parse(mainTab)} (GetMainTab's): $matchesTab")
            val rootUrl = selectedBrand?.rootUrls
            // Indexes 0 to 3 map to home, storefront, leads and reviews; any other index, negative
            // included, uses more.
            val brandUrl = when (selectedTab) {
                0 -> rootUrl?.home
                1 -> rootUrl?.storefront
                2 -> rootUrl?.leads
                3 -> rootUrl?.reviews
                else -> rootUrl?.more
            }.orEmpty()
            // With no selected brand or root url, the url is compared against the Uri of an empty
            // string.
            val matchesBrand = otherUri.isEqual(Uri.parse(brandUrl), false)
            Logger.tag(tag).log("Tab: $selectedTab. $otherUri vs ${Uri.parse(brandUrl)} (Brand Switcher): $matchesBrand")
            matchesTab || matchesBrand
        } catch (e: Throwable) {
            false
        }
    }

    override val needsBrandSelection: Boolean
        get() = brandSwitchEnabled && selectedBrand == null

    override val domain: String
        get() {
            val theKnotBrand = findBrand("theknot")
            return if (!debug && theKnotBrand?.url != null) "qa.theknotpro.com" else ".theknotpro.com"
        }

    /**
     * Recomputed on each read; with the current list only weddingwire.com passes.
     */
    override val enabledDomains: List<DomainEntry>
        get() = allDomains.filter { it.isEnabled() }

    override val allDomains: List<DomainEntry>
        get() = listOf(
            DomainEntry("theknotpro.com", false),
            DomainEntry("weddingwire.com", true)
        )

    override val selectedBrand: Brand?
        get() {
            val selector = brandSelector ?: return null
            val brandsList = selector.brands ?: return null
            // Same last-match lookup as findBrand, keyed by the selector's selectedBrandId.
            return brandsList.lastOrNull { it.id == brandSelector?.selectedBrandId }
        }

    override fun isTheKnot(): Boolean = selectedBrand?.id == "theknot"

    fun hasSelectableBrands(): Boolean {
        val selector = brandSelector
        return selector != null && selector.brands.size > 1 && selector.selectedBrandId.isNotEmpty()
    }
}
