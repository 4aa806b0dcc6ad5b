/*
 * Contract for observing a Boolean internet-availability stream, with or without a lifecycle, and
 * detaching an owner's observers.
 */
package com.bravatec.android.lib.android.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface NetworkStatusLiveData {
    fun observeNetworkStatus(owner: LifecycleOwner, observer: Observer<in Boolean>)
    fun observeForever(observer: Observer<in Boolean>)
    fun removeObserver(owner: LifecycleOwner)
}
