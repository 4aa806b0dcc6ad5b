/*
 * Data holder pairing a menu icon URL with its options; @Keep stops shrinking from removing or
 * renaming it.
 */
package net.wellavik.empresas.managers.contextualmenu

import androidx.annotation.Keep

@Keep
class ContextualMenu(
    val iconUrl: String,
    val options: List<ContextualMenuOption>
)
