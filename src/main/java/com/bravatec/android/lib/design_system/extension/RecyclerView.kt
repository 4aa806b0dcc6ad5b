/*
 * Adds item offsets to a RecyclerView, computed on each layout from the adapter's current item
 * count and each child's adapter position. Both helpers add nothing when any decoration is already
 * attached, so repeated calls do not stack spacing.
 */
package com.bravatec.android.lib.design_system.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Add a space between items of the [RecyclerView], including the edges.
 * */
public fun RecyclerView.addHorizontalSpace(
    spaceStart: Int,
    spaceEnd: Int = spaceStart,
    spaceMiddle: Int,
) {
    if (itemDecorationCount == 0) {
        addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val totalCount = this@addHorizontalSpace.adapter?.itemCount ?: 0
                    // A view being removed reports NO_POSITION (-1), which matches totalCount - 1
                    // only when the count is 0.
                    val position = parent.getChildAdapterPosition(view)

                    // With one item, position 0 matches first, so it gets spaceStart and spaceEnd.
                    when (position) {
                        // Example with 3 items, start 16, middle 8 and end 24: item 0 gets left 16
                        // and right 8, item 1 gets right 8, and item 2 gets right 24. Only item 0
                        // has a left offset.
                        0 -> {
                            outRect.left = spaceStart
                            outRect.right = if (totalCount == 1) spaceEnd else spaceMiddle
                        }

                        totalCount - 1 -> {
                            outRect.right = spaceEnd
                        }

                        else -> {
                            outRect.right = spaceMiddle
                        }
                    }
                }
            },
        )
    }
}

/**
 * Add a bottom space to every item of the [RecyclerView] except the last one.
 * */
public fun RecyclerView.addVerticalSpace(
    space: Int,
) {
    if (itemDecorationCount == 0) {
        addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    this@addVerticalSpace.adapter?.let { adapter ->
                        val position = parent.getChildAdapterPosition(view)

                        // Example with 3 items and space 12: positions 0 and 1 get bottom 12 and
                        // position 2 gets none. With no adapter, no item is offset.
                        if (position != adapter.itemCount - 1) {
                            outRect.bottom = space
                        }
                    }
                }
            },
        )
    }
}
