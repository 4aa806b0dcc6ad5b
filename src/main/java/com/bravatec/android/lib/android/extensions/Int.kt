/*
 * Converts a dp value to pixels with the system display density, rounding up: 3 dp at density
 * 2.625 gives 7.875, so 8 px.
 */
package com.bravatec.android.lib.android.extensions

import android.content.res.Resources
import kotlin.math.ceil

fun Int.toPx(): Int {
    return ceil(this * Resources.getSystem().displayMetrics.density).toInt()
}
