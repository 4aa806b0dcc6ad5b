/*
 * Publishes internet availability as a Boolean LiveData that listens to the system only while it
 * has active observers. On activation it sets the current state synchronously from NetworkManager,
 * then registers a default-network callback; deactivation unregisters that same callback.
 * Validated internet capabilities post true, while a lost network posts a fresh availability check
 * after a short delay. Because postValue ends up in setValue on the main thread, the override
 * there drops repeated values from every source.
 */
package com.bravatec.android.lib.android.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NetworkStatusLiveDataImpl(
    private val connectivityManager: ConnectivityManager?,
    private val networkManager: NetworkManager
) : LiveData<Boolean>(), NetworkStatusLiveData {

    /**
     * Created lazily once, so registration and unregistration use the same instance, which
     * unregisterNetworkCallback requires.
     */
    private val connectivityManagerCallback: ConnectivityManager.NetworkCallback
            by lazy {
                object : ConnectivityManager.NetworkCallback() {
                    override fun onCapabilitiesChanged(
                        network: Network,
                        networkCapabilities: NetworkCapabilities
                    ) {
                        super.onCapabilitiesChanged(network, networkCapabilities)
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ) {
                            // Only true is posted here; false comes from onLost or from the
                            // initial check.
                            postValue(true)
                        }
                    }

                    override fun onLost(network: Network) {

                        GlobalScope.launch(Dispatchers.Main) {
                            // Wait briefly before re-checking availability
                            delay(TimeUnit.MILLISECONDS.toMillis(100))
                            // Posting a fresh check instead of false means a switch to another
                            // live network still reports true.
                            postValue(networkManager.isInternetAvailable())
                        }

                    }
                }
            }

    /**
     * registerDefaultNetworkCallback needs API level 24.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    public override fun onActive() {
        super.onActive()
        updateConnection()
        connectivityManager?.registerDefaultNetworkCallback(connectivityManagerCallback)
    }

    public override fun onInactive() {
        super.onInactive()
        connectivityManager?.unregisterNetworkCallback(connectivityManagerCallback)
    }

    private fun updateConnection() {
        value = networkManager.isInternetAvailable()
    }

    override fun observeForever(observer: Observer<in Boolean>) {
        super.observeForever(observer)
    }

    override fun observeNetworkStatus(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        super.observe(owner, observer)
    }

    /**
     * Removes every observer registered with that owner, not a single observer.
     */
    override fun removeObserver(owner: LifecycleOwner) {
        super.removeObservers(owner)
    }

    public override fun setValue(value: Boolean?) {
        // True means the value changed; equal values are ignored so observers see only
        // transitions.
        val isDataChanged = value != this.value
        if (isDataChanged.not()) return
        super.setValue(value)
    }
}
