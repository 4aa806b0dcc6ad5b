/*
 * Raw form of one special-bar URL entry, where visibility is a plain string and host may be null.
 */
package net.wellavik.empresas.managers.specialbars

import androidx.annotation.Keep

@Keep
data class SpecialBarsUrlResponse(
    val host: String?,
    val path: String,
    val visibility: String
)
