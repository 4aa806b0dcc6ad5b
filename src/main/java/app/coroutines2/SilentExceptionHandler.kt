/*
 * Registers under CoroutineExceptionHandler.Key, so when it is placed in a coroutine context it
 * takes the handler slot and drops uncaught exceptions without logging or rethrowing.
 */
package app.coroutines2

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Exception handler that ignores every exception it receives.
 */
class SilentExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) { }
}
