/*
 * Routes tagged log calls to Timber. tag sets Timber's tag for the next call and returns this
 * object, so a chained log, debug or error call carries that tag.
 */
package app.logging

import timber.log.Timber

/**
 * The app's tag logger (`Logger.tag(source).log(...)`), written to Logcat through Timber's planted trees.
 */
object Logger {
    fun tag(tag: String): Logger = apply { Timber.tag(tag) }

    fun log(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    fun exception(throwable: Throwable?, message: String, vararg args: Any?) = error(throwable, message, *args)

    fun error(throwable: Throwable) = Timber.e(throwable)
}
