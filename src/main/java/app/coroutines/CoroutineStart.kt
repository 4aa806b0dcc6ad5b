package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Starts this block with [receiver], resuming it with `Unit`; [completion] gets the result.
 */
fun <R, T> ((R, Continuation<T>) -> Any?).startCoroutine(receiver: R, completion: Continuation<T>) {
    // The coroutine is wrapped by its interceptor before the first resume, so the block starts on
    // that dispatcher rather than the caller's thread.
    @Suppress("UNCHECKED_CAST") // a suspend R.() -> T is this same function of (R, Continuation<T>) on the JVM
    (this as suspend R.() -> T).createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
}
