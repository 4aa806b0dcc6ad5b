/*
 * Reports whether the Wi-Fi network, or with onlyWifi false the active network, is both available
 * and connected; a missing ConnectivityManager gives false.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {

    fun isNetworkAvailable(context: Context, onlyWifi: Boolean): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        cm?.let {
            val networkInfo = when {
                onlyWifi -> cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                else -> cm.activeNetworkInfo
            }
            return networkInfo?.isAvailable == true &&
                networkInfo.isConnected == true
        }

        return false
    }

}
