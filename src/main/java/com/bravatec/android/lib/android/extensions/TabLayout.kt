/*
 * Fits each tab to its content by clearing minimum width and horizontal padding on every view in
 * the tab strip. It then sets margins of 8 dp between tabs, with no margin at the outer edges, and
 * requests a new layout; at density 2 the margin is 16 px.
 */
package com.bravatec.android.lib.android.extensions

import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

fun TabLayout.wrapTabIndicator() {
    context?.also { context ->
        val margin = (8 * context.resources.displayMetrics.density).toInt()
        (getChildAt(0) as? ViewGroup)?.apply {
            val total = childCount
            for (index in 0 until total) {
                val view = getChildAt(index)
                view.minimumWidth = 0
                view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    when (index) {
                        0 -> setMargins(0, 0, margin, 0)
                        total - 1 -> setMargins(margin, 0, 0, 0)
                        else -> setMargins(margin, 0, margin, 0)
                    }
                }
            }
            requestLayout()
        }
    }
}
