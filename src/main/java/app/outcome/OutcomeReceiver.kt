/*
 * Wraps this continuation in a ContinuationOutcomeReceiver for Android callback APIs.
 */
package app.outcome

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

fun <R, E : Throwable> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    return ContinuationOutcomeReceiver(this)
}
