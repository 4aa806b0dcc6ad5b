/*
 * Handles a ConfirmDialog's boolean result: on confirmation it notifies MainActivity, then
 * dismisses the dialog.
 */
package net.wellavik.empresas.screens.main

import dialogs.ConfirmDialog
import kotlin.jvm.internal.Lambda

class DismissOnConfirmCallback(
    val activity: MainActivity,
    val dialog: ConfirmDialog
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override operator fun invoke(confirmed: Boolean) {
        // A false result does nothing, so this callback does not dismiss the dialog.
        if (!confirmed) {
            return
        }
        MainActivity.onConfirmed(activity)
        dialog.dismiss()
    }
}
