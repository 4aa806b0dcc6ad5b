/*
 * Copies each map entry into a new Bundle with putSerializable; a null map gives null and an empty
 * map gives an empty Bundle.
 */
package com.bravatec.android.lib.android.extensions

import android.os.Bundle
import java.io.Serializable

fun Map<String, Serializable>?.toBundle(): Bundle? {
    return if (this != null) {
        val bundle = Bundle()
        for ((key, value) in entries) {
            bundle.putSerializable(key, value)
        }
        bundle
    } else {
        null
    }
}
