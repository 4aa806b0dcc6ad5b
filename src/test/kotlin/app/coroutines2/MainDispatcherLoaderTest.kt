/*
 * Drives coroutine helpers on Robolectric's paused main looper, where dispatched work runs only
 * when the test idles the looper, so each assertion pins down when a step happens. collect turns a
 * list into a Continuation that records every Result it gets, which lets the tests see what was
 * resumed and how often.
 */
package app.coroutines2

import android.os.Looper
import app.coroutines.startCoroutine
import app.outcome.asOutcomeReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class MainDispatcherLoaderTest {
    private fun <T> collect(into: MutableList<Result<T>>) = Continuation<T>(EmptyCoroutineContext) { into += it }

    @Test
    fun mainDispatcherRunsOnTheMainLooperAndResumesAfterDelay() {
        val steps = mutableListOf<String>()
        CoroutineScope(MainDispatcherLoader.mainDispatcher!!).launch {
            steps += "start:" + (Looper.myLooper() == Looper.getMainLooper())
            delay(500)
            steps += "resumed"
        }
        // launch only posts to the main looper, so the block has not started yet.
        assertEquals(emptyList<String>(), steps)
        // Idling runs the queued start but not the delay, which stays scheduled 500 ms ahead on
        // the looper clock.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start:true"), steps)
        // Moving the looper clock forward by the delay resumes the coroutine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("start:true", "resumed"), steps)
    }

    @Test
    fun startCoroutineHandsTheBlockResultToCompletion() {
        val results = mutableListOf<Result<Int>>()
        // The block returns its value instead of suspending, so the completion gets it at once:
        // "four".length is 4.
        val block: (String, Continuation<Int>) -> Any? = { receiver, _ -> receiver.length }
        block.startCoroutine("four", collect(results))
        assertEquals(listOf(Result.success(4)), results)
    }

    @Test
    fun outcomeReceiverResumesOnlyOnce() {
        val results = mutableListOf<Result<String>>()
        val receiver = collect(results).asOutcomeReceiver<String, IllegalStateException>()
        receiver.onError(IllegalStateException("first"))
        // The first outcome already resumed the continuation, so this later result is dropped and
        // only the failure is collected.
        receiver.onResult("late")
        assertEquals("first", results.single().exceptionOrNull()!!.message)
        // toString reports whether an outcome has been received.
        assertTrue(receiver.toString().endsWith("(outcomeReceived = true)"))
    }
}
