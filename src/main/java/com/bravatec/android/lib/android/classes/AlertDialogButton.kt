package com.bravatec.android.lib.android.classes

import android.content.DialogInterface
import androidx.annotation.StringRes

/**
 * A button of the dialogs built by buildAlertDialog, titled by a string resource or a string.
 */
sealed class AlertDialogButtonBase

/**
 * title is a string resource id; AlertDialogButtonWithString takes the text itself.
 */
class AlertDialogButton(
    @StringRes val title: Int,
    val listener: DialogInterface.OnClickListener?
) : AlertDialogButtonBase()

class AlertDialogButtonWithString(
    val title: String,
    val listener: DialogInterface.OnClickListener?
) : AlertDialogButtonBase()

/**
 * A list of choices; it is not an AlertDialogButtonBase.
 */
class AlertDialogItems(
    val items: List<CharSequence>,
    val listener: DialogInterface.OnClickListener?
)
