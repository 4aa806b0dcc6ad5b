/*
 * Configures the Material bottom sheet behind a BottomSheetDialogFragment's dialog once a given
 * view has been laid out, then relays the sheet's state changes and slide offsets to optional
 * callbacks. The sheet is reached through the dialog, its design_bottom_sheet view and that view's
 * BottomSheetBehavior. If the dialog is not a BottomSheetDialog, or that view is missing or not a
 * FrameLayout, nothing is set and no callback is attached. Each call adds one more callback to the
 * behavior.
 */
package com.bravatec.android.lib.design_system.extension

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.design_system.R

/**
 * Once [view] is laid out, configure the dialog's bottom sheet behavior and forward its state and slide changes.
 */
public fun BottomSheetDialogFragment.prepareBottomSheet(
    view: View,
    state: Int = BottomSheetBehavior.STATE_EXPANDED,
    peekHeight: Int = 0,
    fitToContents: Boolean = true,
    hideable: Boolean = true,
    onStateExpanded: (() -> Unit)? = null,
    onStateCollapsed: (() -> Unit)? = null,
    onStateHidden: (() -> Unit)? = null,
    onSlide: ((Float) -> Unit)? = null,
) {
    with(view) {
        // Runs once, at the view's first layout, so the state is set and the callback added once.
        doOnLayout {
            (dialog as? BottomSheetDialog)
                ?.findViewById<View>(R.id.design_bottom_sheet)
                ?.let { it as? FrameLayout }
                ?.let {
                    // from() throws if the view's layout params carry no BottomSheetBehavior.
                    BottomSheetBehavior.from(it).apply {
                        // The state is applied before peek height, fit-to-contents and hideable
                        // change, so it is checked against the behavior's earlier settings.
                        setState(state)
                        setPeekHeight(peekHeight)
                        setFitToContents(fitToContents)
                        setHideable(hideable)
                        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                // Only expanded, hidden and collapsed are forwarded; dragging,
                                // settling and half-expanded pass without a callback.
                                when (newState) {
                                    BottomSheetBehavior.STATE_EXPANDED -> {
                                        onStateExpanded?.invoke()
                                    }

                                    BottomSheetBehavior.STATE_HIDDEN -> {
                                        onStateHidden?.invoke()
                                    }

                                    BottomSheetBehavior.STATE_COLLAPSED -> {
                                        onStateCollapsed?.invoke()
                                    }
                                }
                            }

                            override fun onSlide(
                                bottomSheet: View,
                                slideOffset: Float,
                            ) {
                                // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1
                                // (expanded).
                                onSlide?.invoke(slideOffset)
                            }
                        })
                    }
                }
        }
    }
}
