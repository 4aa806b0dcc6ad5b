package app.logging

import org.koin.core.logger.Logger as BaseLogger
import org.koin.core.logger.Level as LogLevel

import android.util.Log

/**
 * Every level is written under the fixed "[Koin]" tag; any level not listed falls back to error
 * priority.
 */
class AndroidKoinLogger(level: LogLevel) : BaseLogger(level) {
    override fun display(level: LogLevel, msg: String) {
        when(level) {
            LogLevel.DEBUG -> Log.d("[Koin]", msg)
            LogLevel.INFO -> Log.i("[Koin]", msg)
            LogLevel.WARNING -> Log.w("[Koin]", msg)
            LogLevel.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
