package net.wellavik.empresas.managers.specialbars

import androidx.annotation.Keep
import layout.AdjustMode

/**
 * Mapped form of SpecialBarsUrlResponse, with visibility typed as AdjustMode instead of a raw
 * string.
 */
@Keep
data class SpecialBarUrl(
    val host: String?,
    val path: String,
    val visibility: AdjustMode
)
