/*
 * One filter entry, matched by id on selection, with checked mutable so the adapter can flip it in
 * place.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar.adapter

data class GPFilterBarItem(
    val id: Int,
    val title: String,
    var checked: Boolean = false
)
