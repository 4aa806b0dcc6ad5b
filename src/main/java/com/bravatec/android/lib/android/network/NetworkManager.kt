/*
 * Contract for connection type, internet availability and connection-failure checks.
 */
package com.bravatec.android.lib.android.network

interface NetworkManager {
    fun getConnectionType(): String
    fun isInternetAvailable(): Boolean
    fun isConnectionException(throwable: Throwable): Boolean
}
