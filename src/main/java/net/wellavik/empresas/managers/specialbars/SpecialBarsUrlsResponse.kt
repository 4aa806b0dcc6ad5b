/*
 * Wrapper whose only field holds the list of special-bar URL entries.
 */
package net.wellavik.empresas.managers.specialbars

import androidx.annotation.Keep

@Keep
data class SpecialBarsUrlsResponse(
    val specialBarsUrls: List<SpecialBarsUrlResponse>
)
