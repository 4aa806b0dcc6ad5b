/*
 * Converts a Brand into a BrandItem, marking it selected when its id equals selectedId.
 */
package app.privomex

import app.brands.BrandItem
import net.wellavik.empresas.managers.privomex.Brand

fun Brand.toBrandItem(selectedId: String): BrandItem =
    BrandItem(
        id = this.id,
        logoUrl = this.smallLogoUrl,
        title = this.title,
        url = this.url,
        isSelected = selectedId == this.id
    )
