/*
 * Takes focus first and asks the input method to show the keyboard only if focus was taken, since
 * showSoftInput acts on the focused view.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Request keyboard to appear for this [EditText].
 */
public fun EditText.showKeyboard() {
    if (requestFocus()) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
