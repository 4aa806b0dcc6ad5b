/*
 * Answers network questions from an optional ConnectivityManager and TelephonyManager, where a
 * null manager means no information. getConnectionType first checks isInternetAvailable, then
 * chooses Wi-Fi or cellular, and for cellular maps the telephony network type to MobileConnection
 * and then to a lowercase label. Missing services or exceptions collapse to an empty string, so
 * callers never receive null.
 */
package com.bravatec.android.lib.android.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT as _1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA as CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE as EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD as EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0 as EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A as EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B as EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS as GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM as GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA as HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA as HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP as HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA as HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN as IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN as IWLAN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE as LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR as NR
import android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA as TD_SCDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS as UMTS
import java.net.ConnectException
import java.net.UnknownHostException

class NetworkManagerImpl(
    private val connectivityManager: ConnectivityManager?,
    private val telephonyManager: TelephonyManager?
) : NetworkManager {

    /**
     * The try yields null when connectivityManager is null or anything throws, and the trailing
     * elvis turns that into an empty string.
     */
    override fun getConnectionType(): String = try {
        when (isInternetAvailable()) {
            true -> connectivityManager?.let {
                // From Android Q the capabilities of the active network decide Wi-Fi; older
                // releases ask the legacy per-type NetworkInfo whether Wi-Fi is connected.
                val isWIFI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.getNetworkCapabilities(connectivityManager.activeNetwork)
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                } else {
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        .let { networkInfo ->
                            networkInfo?.isConnected ?: false
                        }
                }

                // False covers every non-Wi-Fi transport, which all go to the telephony lookup.
                when (isWIFI) {
                    true -> "wifi"
                    false -> getMobileConnection()
                }
            }
            false -> ""
        }
    } catch (e: Throwable) {
        null
    } ?: ""

    /**
     * Without a TelephonyManager the result is "unknown"; otherwise the mapping has two steps, for
     * example HSPAP becomes G3 and then "3g".
     */
    private fun getMobileConnection(): String? {
        telephonyManager?.let { telephonyManager ->
            return when (telephonyManager.networkType) {
                // 2G
                GPRS, EDGE, CDMA, _1xRTT, IDEN, GSM -> MobileConnection.G2
                // 3G
                UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA, EVDO_B, EHRPD, HSPAP, TD_SCDMA -> MobileConnection.G3
                // 4G
                LTE, IWLAN -> MobileConnection.G4
                // 5G
                NR -> MobileConnection.G5
                // NA
                else -> MobileConnection.NA
            }.transformMobileConnection()
        }
        return MobileConnection.NA.transformMobileConnection()
    }

    private fun MobileConnection.transformMobileConnection() = when (this) {
        MobileConnection.G2 -> "2g"
        MobileConnection.G3 -> "3g"
        MobileConnection.G4 -> "4g"
        MobileConnection.G5 -> "5g"
        MobileConnection.NA -> "unknown"
    }

    /**
     * Online only when an active NetworkInfo reports both connected and available; a missing
     * manager or active network gives false.
     */
    override fun isInternetAvailable(): Boolean = connectivityManager?.activeNetworkInfo?.let {
        it.isConnected and it.isAvailable
    } ?: false

    /**
     * Subclasses of either exception also count, since the checks use is.
     */
    override fun isConnectionException(throwable: Throwable): Boolean =
        (throwable is UnknownHostException) or (throwable is ConnectException)

    /**
     * NA is the fallback for unrecognised network types and for a missing TelephonyManager.
     */
    enum class MobileConnection {
        NA, G2, G3, G4, G5
    }
}
