/*
 * Data class of five non-null URL strings, one for each named root section.
 */
package net.wellavik.empresas.managers.privomex

import androidx.annotation.Keep

@Keep
data class RootUrls(
    val home: String,
    val leads: String,
    val reviews: String,
    val storefront: String,
    val more: String
)
