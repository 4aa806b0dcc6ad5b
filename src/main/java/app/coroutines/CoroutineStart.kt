package app.coroutines

import app.coroutines.intrinsics.createCoroutineUnintercepted
import app.coroutines.intrinsics.intercepted

/**
 * Starts this block with [receiver], resuming it with `Unit`; [completion] gets the result.
 */
fun <R, T> ((R, Continuation<T>) -> Any?).startCoroutine(receiver: R, completion: Continuation<T>) {
    // The coroutine is wrapped by its interceptor before the first resume, so the block starts on
    // that dispatcher rather than the caller's thread.
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
}
