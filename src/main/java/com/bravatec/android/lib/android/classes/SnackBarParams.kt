package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

/**
 * Text and optional action of a snackbar, as [Simple] and [WithAction] pass them.
 */
open class SnackBarParams(
    @StringRes val text: Int,
    val action: SnackbarAction?
)
