/*
 * Enables or disables the views and menu items that an implementer lists in lockableItems. Each
 * public method passes every item to changeStatus, using true for enabled and false for disabled,
 * and then calls its optional callback.
 */
package com.bravatec.android.lib.android.interfaces

import android.view.ViewGroup
import androidx.core.view.children
import com.bravatec.android.lib.android.classes.LockableItem
import com.bravatec.android.lib.android.classes.LockableMenu
import com.bravatec.android.lib.android.classes.LockableView

interface LockableComponents {
    val lockableItems: List<LockableItem>

    /**
     * A status of true unlocks and false locks; the callback receives the same status once all
     * items are updated.
     */
    fun lockOrUnlockViews(status: Boolean, callback: ((status: Boolean) -> Unit)? = null) {
        this.lockableItems.forEach {
            changeStatus(it, status)
        }
        callback?.invoke(status)
    }

    fun lockViews(callback: (() -> Unit)? = null) {
        this.lockableItems.forEach {
            changeStatus(it, false)
        }
        callback?.invoke()
    }

    fun unlockViews(callback: (() -> Unit)? = null) {
        this.lockableItems.forEach {
            changeStatus(it, true)
        }
        callback?.invoke()
    }

    private fun changeStatus(lockableItem: LockableItem, status: Boolean) {
        when (lockableItem) {
            is LockableView -> {
                lockableItem.view.isEnabled = status
                (lockableItem.view as? ViewGroup)?.children?.forEach {
                    it.isEnabled = status
                }
                // Ignored children always stay enabled
                lockableItem.ignoredChildren?.forEach {
                    // This runs after the children loop, so these items end up enabled even when
                    // status is false.
                    changeStatus(it, true)
                }
            }

            is LockableMenu -> {
                lockableItem.menuChildren.forEach {
                    it.isEnabled = status
                }
            }
        }
    }
}
