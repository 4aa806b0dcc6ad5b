/*
 * Menu helpers for a Toolbar. One routes item clicks through SafeMenuItemClickListener; the other
 * enables or disables an item and tints its icon to match.
 */
package com.bravatec.android.lib.android.extensions

import android.view.MenuItem

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar

import com.bravatec.android.lib.android.classes.SafeMenuItemClickListener

fun Toolbar.setSafeOnMenuItemClickListener(onSafeMenuItemClick: (MenuItem) -> Boolean) {
    // The wrapper passes the clicked item through and returns the lambda's Boolean as the handled
    // result.
    setOnMenuItemClickListener(SafeMenuItemClickListener(
        block = { onSafeMenuItemClick(it) }
    ))
}

fun Toolbar.enableMenuItem(
    itemId: Int,
    enabled: Boolean,
    @ColorRes activeColor: Int,
    @ColorRes disactiveColor: Int
) {
    // A missing menu or an unknown item id leaves everything unchanged.
    menu?.findItem(itemId)?.apply {
        isEnabled = enabled
        icon?.apply {
            // mutate lets the tint change only this icon, not other drawables that share the same
            // state.
            mutate()
            context?.let {
                setTint(
                    it.color(
                        if (enabled) activeColor else disactiveColor
                    )
                )
            }
        }
    }
}
