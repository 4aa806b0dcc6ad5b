/*
 * Returns true when at least one permission result is not PERMISSION_GRANTED; an empty array
 * returns false.
 */
package com.bravatec.android.lib.android.extensions

import android.content.pm.PackageManager

fun IntArray.checkPermissionsResult(): Boolean {
    return this.filter { it == PackageManager.PERMISSION_GRANTED }.size != size
}
