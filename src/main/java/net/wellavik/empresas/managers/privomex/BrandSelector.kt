/*
 * Pairs a fixed brand list with a mutable selected id that is not checked against it.
 */
package net.wellavik.empresas.managers.privomex

import androidx.annotation.Keep

@Keep
data class BrandSelector(
    val brands: List<Brand>,
    var selectedBrandId: String,
)
