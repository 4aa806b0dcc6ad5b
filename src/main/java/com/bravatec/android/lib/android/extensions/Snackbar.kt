/*
 * Shows the snackbar moved up by the given amount from its current translation.
 */
package com.bravatec.android.lib.android.extensions

import com.google.android.material.snackbar.Snackbar

fun Snackbar.showInCustomPosition(translationY: Float) {
    this.view.translationY -= translationY
    this.show()
}
