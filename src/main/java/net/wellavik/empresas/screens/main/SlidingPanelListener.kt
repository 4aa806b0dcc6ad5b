/*
 * Panel listener that ignores slide progress and turns off touch on the binding's sliding panel
 * whenever the panel state changes.
 */
package net.wellavik.empresas.screens.main

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import app.ui.binding.MainActivityBinding

class SlidingPanelListener(val binding: MainActivityBinding) :
    SlidingUpPanelLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View, slideOffset: Float) {}
    override fun onPanelStateChanged(
        panel: View,
        previousState: SlidingUpPanelLayout.PanelState,
        newState: SlidingUpPanelLayout.PanelState
    ) {
        // This runs for every transition, whatever the new state, so touch stays disabled after
        // the first change unless other code re-enables it.
        binding.slidingPanel.setTouchEnabled(false)
    }
}
