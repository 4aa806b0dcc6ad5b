package com.bravatec.android.lib.design_system.views.gptoggle.model

/**
 * The id and the shown name of one toggle item.
 */
data class GPToggleEntity(val id: String = "", val name: String = "")
