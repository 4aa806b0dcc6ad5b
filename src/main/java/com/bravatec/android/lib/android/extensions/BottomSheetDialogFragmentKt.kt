/*
 * Applies state, peek height, hide and drag settings and a state callback to a
 * BottomSheetDialogFragment's sheet, from a global layout listener on the given view. Each layout
 * pass looks up the design_bottom_sheet view in the dialog; until the dialog is a
 * BottomSheetDialog and that view is a FrameLayout, the pass does nothing and the listener stays
 * registered. Only collapsed and hidden states reach the caller's callbacks.
 */
package com.bravatec.android.lib.android.extensions

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.prepareBottomSheet(
    view: View,
    state: Int = BottomSheetBehavior.STATE_EXPANDED,
    peekHeight: Int = 0,
    hideable: Boolean = true,
    draggable: Boolean = true,
    onStateCollapsed: (() -> Unit)? = null,
    onStateHidden: (() -> Unit)? = null
) {
    // The listener removes itself once the sheet is found, so the settings and the callback are
    // applied once and later layout passes leave the user's state alone.
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
    listener = ViewTreeObserver.OnGlobalLayoutListener {
        val sheetDialog = dialog as? BottomSheetDialog
        val sheetView = sheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        // Anything but a FrameLayout counts as not found, so the listener waits for a later layout
        // pass.
        val bottomSheet = if (sheetView is FrameLayout) sheetView else null
        bottomSheet?.let { bs ->
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            BottomSheetBehavior.from(bs).apply {
                setState(state)

                setPeekHeight(peekHeight)
                setHideable(hideable)
                setDraggable(draggable)

                // The callback is added once, because the listener has been removed before this
                // runs.
                addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Other states, such as expanded, dragging or settling, are ignored.
                            when (newState) {
                                BottomSheetBehavior.STATE_COLLAPSED -> {
                                    onStateCollapsed?.invoke()
                                }

                                BottomSheetBehavior.STATE_HIDDEN -> {
                                    onStateHidden?.invoke()
                                }
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    }
                )
            }
        }
    }
    // The view must be attached to the same tree as the dialog's sheet for a layout pass to
    // trigger the lookup.
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
}
