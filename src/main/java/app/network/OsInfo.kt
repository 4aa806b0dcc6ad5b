/*
 * Exposes the device's Android release version string from Build.VERSION.
 */
package app.network

import android.os.Build

object OsInfo {
    val osRelease = Build.VERSION.RELEASE
}
