package com.bravatec.android.lib.design_system.listeners

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when [interval] ms have gone by since the last one passed on, so a
 * double tap acts once. The first click always passes.
 */
class SafeClickListener(
    private val interval: Long = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    /**
     * Half of Long.MIN_VALUE so now minus it cannot overflow and the first click always passes.
     */
    private var lastClickTime = Long.MIN_VALUE / 2

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) return
        lastClickTime = now
        onSafeClick(view)
    }
}
