/*
 * Plain immutable holder for an action's title, link and modal flag.
 */
package net.wellavik.empresas.models

import androidx.annotation.Keep

@Keep
class ActionBarAction(
    val title: String,
    val link: String,
    val isModal: Boolean
)
