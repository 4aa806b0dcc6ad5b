package net.wellavik.empresas.managers.specialbars

import androidx.annotation.Keep
import layout.AdjustMode as Visibility

/**
 * Mapped form of SpecialBarsUrlResponse, with visibility typed as Visibility instead of a raw
 * string.
 */
@Keep
data class SpecialBarUrl(
    val host: String?,
    val path: String,
    val visibility: Visibility
)
