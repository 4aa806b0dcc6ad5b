package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/**
 * Amending params for showing the Snackbar which also show an action component
 */
class WithAction(
    @StringRes titleResId: Int,
    action: SnackbarAction
): SnackBarParams(titleResId, action)
