package com.bravatec.android.lib.android.classes

import android.view.MenuItem
import android.view.View

/**
 * What LockableComponents enables or disables: a view (with its children, less the ignored ones) or menu items.
 */
sealed class LockableItem

/**
 * ignoredChildren null means no child is left out.
 */
class LockableView(
    val view: View,
    val ignoredChildren: List<LockableItem>? = null
) : LockableItem()

class LockableMenu(
    val menuChildren: List<MenuItem>
) : LockableItem()
