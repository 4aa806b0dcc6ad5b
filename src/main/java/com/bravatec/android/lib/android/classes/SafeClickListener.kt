package com.bravatec.android.lib.android.classes

import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Click listener that ignores clicks coming within [interval] ms of the last handled one; the first click always passes.
 */
class SafeClickListener(
    private val interval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    /**
     * Starting at -interval makes the first click pass: at 500 ms since boot with an interval of
     * 1000, 500 - (-1000) = 1500, which is not under 1000.
     */
    private var lastTimeClicked: Long = -interval.toLong()

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < interval) return
        // The time is taken only for a click that passes, so ignored clicks do not extend the
        // wait.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}

/**
 * Menu item listener that ignores clicks coming within [interval] ms of the last handled one.
 */
class SafeMenuItemClickListener(
    private val interval: Int = 1000,
    private val block: (MenuItem) -> Boolean
) : Toolbar.OnMenuItemClickListener {
    /**
     * Starts at -interval so that the first click passes, since elapsedRealtime is never negative.
     */
    private var lastTimeClicked: Long = -interval.toLong()

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // False reports the click as not handled.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < interval) return false
        lastTimeClicked = SystemClock.elapsedRealtime()
        return block(item)
    }
}
