/*
 * Sends Koin's log output to Android Logcat under the fixed "[Koin]" tag, mapping each Koin level
 * to the matching Log priority.
 */
package app.logging

import org.koin.core.logger.Level


import android.util.Log

class AndroidKoinLogger(level: Level) : org.koin.core.logger.Logger(level) {
    override fun display(level: Level, msg: String) {
        when(level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.WARNING -> Log.w("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
