/*
 * Tints the progress bar, then posts its placement to the parent so that the parent's size is
 * known, centres the bar on the anchors or the parent, and adds it to the parent.
 */
package com.bravatec.android.lib.android.extensions

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

fun ProgressBar.prepareCentered(
    parent: ViewGroup,
    anchorWidth: Int? = null,
    anchor: View? = null,
    anchorEnd: View? = null,
    @ColorRes tintColor: Int,
    @DimenRes sizeRes: Int
) {
    indeterminateTintList = ColorStateList.valueOf(context.color(tintColor))
    val size = resources.getDimension(sizeRes).toInt()
    parent.post {
        val centerX = anchorWidth?.let { it * 0.5 } ?: parent.width * 0.5
        x = (centerX - (size * 0.5)).toFloat()
        val startY = anchor?.y ?: parent.y
        val endY = anchorEnd?.y ?: parent.height.toFloat()
        // The bar is centred vertically between startY and endY: with startY 100, endY 500 and
        // size 40, y = 100 + 200 - 20 = 280.
        y = (startY + (endY - startY) * 0.5 - (size * 0.5)).toFloat()
        parent.addView(this)
        layoutParams.apply {
            width = size
            height = size
        }
    }
}
