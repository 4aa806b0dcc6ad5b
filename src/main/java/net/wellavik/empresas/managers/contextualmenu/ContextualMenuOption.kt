/*
 * One menu entry holding a title, a nullable color, an icon URL and JavaScript text.
 */
package net.wellavik.empresas.managers.contextualmenu

import androidx.annotation.Keep

@Keep
class ContextualMenuOption(
    val title: String,
    val color: String?,
    val iconUrl: String,
    val javascript: String
)
