package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Broadcasts the current context to multiple listeners.
 *
 * Listeners receive the most recent context instance when they are registered and
 * subsequently whenever a new context is set through [setContext].
 */
class ContextBroadcaster {
    /**
     * Copy-on-write set lets setContext iterate while listeners are added concurrently, without a
     * ConcurrentModificationException; adding a listener twice keeps one entry.
     */
    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()

    @Volatile
    private var context: Context? = null

    /**
     * Registers a [OnContextAvailableListener] to be notified when the context changes.
     * If a context is already available it will be delivered immediately.
     */
    fun addListener(listener: OnContextAvailableListener) {
        // Registration happens before delivery, so a concurrent setContext may notify this
        // listener twice, never zero times.
        listeners.add(listener)
        context?.let { listener.onContextAvailable(it) }
    }

    /** Clears the currently held context. */
    fun clearContext() {
        // Listeners are not notified of the clear; they keep whatever context they last received.
        context = null
    }

    /** Sets the current [Context] and notifies all registered listeners. */
    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAvailable(context) }
    }
}
