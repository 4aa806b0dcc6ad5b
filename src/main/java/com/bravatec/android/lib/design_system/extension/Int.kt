package com.bravatec.android.lib.design_system.extension

import android.content.res.Resources
import kotlin.math.ceil

/**
 * This many dp in pixels, rounded up.
 */
val Int.toPx: Int
    get() = ceil(this * Resources.getSystem().displayMetrics.density).toInt()
