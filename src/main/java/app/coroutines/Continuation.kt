package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Point at which a suspended computation is resumed with its result.
 */
interface Continuation<in T> {
    /**
     * Context the continuation runs in, including any dispatcher used by intercepted.
     */
    val context: CoroutineContext
    fun resumeWith(result: Result<T>)
}
