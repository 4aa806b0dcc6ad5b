/*
 * Converts Booleans to 1/0 or "on"/"off" text, and turns a nullable Boolean into a definite value
 * by choosing what null maps to.
 */
package com.bravatec.android.lib.base.extensions

internal val Boolean.toInt: Int get() = if (this) 1 else 0

internal val Boolean.toSwitchValue: String get() = if (this) "on" else "off"

/**
 * Null counts as true here, so only an explicit false returns false.
 */
internal fun Boolean?.isNullOrTrue(): Boolean {
    return this == null || this == true
}

internal fun Boolean?.isTrue(): Boolean {
    return this == true
}

internal fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

internal fun Boolean?.orTrue(): Boolean {
    return this ?: true
}
