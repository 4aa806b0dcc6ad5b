/*
 * Checks a LiveData's current value for blankness, and recomputes a MediatorLiveData from action
 * whenever any listed source emits.
 */
package com.bravatec.android.lib.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun LiveData<String>.isNullOrBlank() = value.isNullOrBlank()

fun <T> MediatorLiveData<T>.monitor(vararg sources: LiveData<out Any>, action: () -> T) = apply {
    sources.forEach { source ->
        addSource(source) {
            value = action()
        }
    }
}
