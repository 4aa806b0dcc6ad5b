/*
 * Base for named tasks; each attaches to at most one TaskQueue, re-attaching to the same queue
 * does nothing, and another queue throws.
 */
package app.tasks

abstract class Task(val name: String, val daemon: Boolean = true) {
    internal var queue: TaskQueue? = null
    var lastExecuted: Long = -1L

    fun attachToQueue(queue: TaskQueue) {
        if (this.queue === queue) return // already attached
        if (this.queue != null) error("task is in multiple queues")
        this.queue = queue
    }

    abstract fun runTask(): Long
    override fun toString() = name
}
