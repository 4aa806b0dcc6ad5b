/*
 * Contract for the selected brand, domain lists and tab-url matching. Implementations take their
 * brand data from the assignable brandSelector.
 */
package app.privomex

import net.wellavik.empresas.managers.privomex.Brand
import net.wellavik.empresas.managers.privomex.BrandSelector

interface PrivoMex {
    val selectedBrand: Brand?
    val domain: String
    val enabledDomains: List<DomainEntry>
    fun findBrand(brandId: String): Brand?
    fun matchesTab(selectedTab: Int, url: String): Boolean
    fun isTabUrl(url: String, selectedTab: Int): Boolean
    val needsBrandSelection: Boolean
    val allDomains: List<DomainEntry>
    fun isTheKnot(): Boolean
    var brandSelector: BrandSelector?
}
