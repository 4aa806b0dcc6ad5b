package com.bravatec.android.lib.base.extensions

/**
 * Util internal method to calculate the orZero of a Double.
 */
internal fun Double?.orZero() = this ?: 0.0
