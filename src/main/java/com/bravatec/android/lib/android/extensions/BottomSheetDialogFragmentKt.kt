package com.bravatec.android.lib.android.extensions

import android.view.View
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
    // The listener is never removed, so this block runs on every layout pass. Each pass re-applies
    // the settings and registers another callback, which makes callbacks fire repeatedly.
    view.viewTreeObserver.addOnGlobalLayoutListener {
        val sheetDialog = dialog as? BottomSheetDialog
        val sheetView = sheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        // This is null until the dialog has created its sheet container, and in that case nothing
        // is applied.
        val bottomSheet = if (sheetView is FrameLayout) sheetView else null
        bottomSheet?.let { bs ->
            BottomSheetBehavior.from(bs).apply {
                setState(state)

                setPeekHeight(peekHeight)
                setHideable(hideable)
                setDraggable(draggable)

                addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {

                        // Only the collapsed and hidden states are forwarded to the callbacks. All
                        // other states are ignored.
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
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
}
