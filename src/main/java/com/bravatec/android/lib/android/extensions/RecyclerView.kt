/*
 * Adds item spacing, keyboard hiding on drag and decoration removal to a RecyclerView. Each
 * spacing function adds a decoration only while the list has none, so a second call, or a call to
 * the other one, keeps the first spacing. Call removeItemDecorations first to set new spacing.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addSpaceBetweenItems(space: Int) {
    if (itemDecorationCount == 0) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Child positions run from 0 to itemCount - 1: every item but the last gets the
                // right space.
                if (parent.getChildAdapterPosition(view) != (adapter?.itemCount ?: 0) - 1) {
                    outRect.right = space
                }
            }
        })
    }
}

fun RecyclerView.addVerticalSpaceBetweenItems(space: Int, includeLastItem: Boolean = false) {
    if (itemDecorationCount == 0) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                adapter?.also { adapter ->
                    val lastItem = includeLastItem.let { it.takeIf { it }?.run { adapter.itemCount } } ?: adapter.itemCount - 1
                    if (parent.getChildAdapterPosition(view) != lastItem) {
                        outRect.bottom = space
                    }
                }
            }
        })
    }
}

fun RecyclerView.hideKeyboardOnScroll(focusedView: View? = null) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the start of a user drag hides the keyboard; flings and settling do not.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                this@hideKeyboardOnScroll.context?.also { context ->
                    context.hideKeyboard(focusedView)
                }
            }
        }
    })
}

fun RecyclerView.removeItemDecorations() {
    // Each removal at index 0 shifts the rest down until the count reaches 0.
    while (this.itemDecorationCount > 0) {
        this.removeItemDecorationAt(0)
    }
}
