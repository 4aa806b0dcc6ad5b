package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message with confirm and cancel buttons; the answer goes to the callback given to [show].
 */
class ConfirmDialog(context: Context, message: String) {
    private val dialog = AlertDialog.Builder(context).setMessage(message).create()

    fun show(onResult: (Boolean) -> Unit) {
        // Buttons are set on each show, so calling show again replaces the callback rather than
        // adding a second one.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, dialog.context.getString(android.R.string.ok)) { _, _ -> onResult(true) }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, dialog.context.getString(android.R.string.cancel)) { _, _ -> onResult(false) }
        dialog.show()
    }

    fun dismiss() = dialog.dismiss()
}
