package app.coroutines2

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Smallest stand-in for kotlinx-coroutines-android's internal HandlerContext, which [MainDispatcherLoader] copies:
 * runs blocks and resumes delays on [handler]'s thread; its [immediate] form runs at once when already there.
 */
class HandlerContext(private val handler: Handler, private val invokeImmediately: Boolean = false) : MainDispatcherBase() {
    /**
     * The immediate form returns itself, so immediate.immediate never builds another context.
     */
    override val immediate: HandlerContext = if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * The plain form always dispatches. The immediate form dispatches only when called off the
     * handler's looper thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // The block already runs on the handler's thread, so it resumes without a second dispatch.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        // Cancelling removes the pending post, so a cancelled delay never resumes.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
