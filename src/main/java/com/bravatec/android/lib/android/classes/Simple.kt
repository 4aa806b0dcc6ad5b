/*
 * Snackbar parameters holding only a title string resource, with null passed for the action.
 */
package com.bravatec.android.lib.android.classes

import androidx.annotation.StringRes

class Simple(
    @StringRes titleResId: Int
): SnackBarParams(titleResId, null)
