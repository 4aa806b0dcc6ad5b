/*
 * Decides, element by element, whether an open or close event is consumed instead of forwarded.
 */
package com.bravatec.android.lib.android.classes.helpers.html

import android.text.Editable
import org.xml.sax.Attributes

internal interface WrapperTagHandler {
    fun handleTag(opening: Boolean, tag: String, output: Editable?, attributes: Attributes?): Boolean
}
