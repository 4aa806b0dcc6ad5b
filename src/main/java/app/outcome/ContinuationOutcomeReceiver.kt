/*
 * Bridges Android's OutcomeReceiver callbacks to a suspended coroutine continuation.
 */
package app.outcome

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

// The atomic flag makes sure the continuation is resumed only once.
class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    override fun onResult(result: R) {
        // compareAndSet lets the first of onResult or onError win and drops any later callback,
        // because a continuation must not be resumed twice.
        if (this.compareAndSet(false, true)) {
            continuation.resumeWith(kotlin.Result.success(result))
        }
    }

    override fun onError(error: E) {
        if (this.compareAndSet(false, true)) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun toString(): String {
        // Shows whether a result or an error has already been delivered.
        return "ContinuationOutcomeReceiver(outcomeReceived = ${this.get()})"
    }
}
