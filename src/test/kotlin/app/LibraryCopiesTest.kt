/*
 * Checks small helper classes by their visible behaviour: ContextBroadcaster's listener delivery,
 * a Task's binding to one TaskQueue, formatDuration's rounding, an Event handled once, and
 * ComparableUtils' null ordering. Each test builds its own objects.
 */
package app

import android.content.Context
import app.context.ContextBroadcaster
import app.events.Event
import app.tasks.Task
import app.tasks.TaskQueue
import app.tasks.formatDuration
import app.util2.ComparableUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryCopiesTest {
    @Test
    fun contextBroadcasterDeliversCurrentAndLaterContexts() {
        val seen = mutableListOf<Context>()
        val app = RuntimeEnvironment.getApplication()
        val broadcaster = ContextBroadcaster()
        broadcaster.setContext(app)
        // A listener added after setContext still gets the current context at once, which is why
        // app comes first in the expected list.
        broadcaster.addListener { seen += it }
        // Clearing delivers nothing, because the expected list holds only the two contexts that
        // were set.
        broadcaster.clearContext()
        broadcaster.setContext(app.baseContext)
        assertEquals(listOf(app, app.baseContext), seen)
    }

    @Test
    fun taskJoinsOneQueueAndDurationsRoundToTheirUnit() {
        val task = object : Task("t") { override fun runTask() = -1L }
        val queue = TaskQueue("q")
        task.attachToQueue(queue)
        // Attaching a second time to the same queue is accepted; only a different queue throws.
        task.attachToQueue(queue)
        assertThrows(IllegalStateException::class.java) { task.attachToQueue(TaskQueue("other")) }
        // Durations are nanoseconds: 500 rounds to 1 µs, 999 499 stays 999 µs, 999 600 rounds up
        // into 1 ms, 999 500 000 reaches 1 s, and -999 500 gives -1 ms. The number is padded to
        // three characters and the unit to two.
        assertEquals(listOf("  1 µs", "999 µs", "  1 ms", "  1 s ", " -1 ms"), listOf(500L, 999_499L, 999_600L, 999_500_000L, -999_500L).map { formatDuration(it) })
    }

    @Test
    fun eventIsHandledOnceAndComparableUtilsOrdersNullFirst() {
        val got = mutableListOf<String>()
        val event = Event("x")
        event.ifNotHandled { got += it }
        // The second call must not run its block, so the list holds "x" only once.
        event.ifNotHandled { got += it }
        assertEquals(listOf("x"), got)
        // null sorts before any value, two nulls compare equal, and 1 against 2 gives -1.
        assertEquals(listOf(-1, 1, 0, -1), listOf(ComparableUtils.compare(null, 1), ComparableUtils.compare(1, null), ComparableUtils.compare<Int>(null, null), ComparableUtils.compare(1, 2)))
    }
}
