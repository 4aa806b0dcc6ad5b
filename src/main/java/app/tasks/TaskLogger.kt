/*
 * Task logging helpers: logTask forwards to logEvent, which writes the queue name, padded event
 * and task name at fine level.
 */
package app.tasks

internal fun logTask(task: Task, queue: TaskQueue, message: String): Unit = logEvent(task, queue, message)

/** Formats a duration in nanoseconds for display. */
internal fun formatDuration(ns: Long): String {
    // Rounds half away from zero, and the 999_500 bounds stop results like 1000 µs, e.g. 1_499_999
    // ns gives (1_499_999+500_000)/1_000_000 = 1 ms.
    val value = when {
        ns <= -999_500_000L -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500L -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0L -> "${(ns - 500) / 1_000} µs"
        ns < 999_500L -> "${(ns + 500) / 1_000} µs"
        ns < 999_500_000L -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    return "%6s".format(value)
}

internal fun logEvent(task: Task, queue: TaskQueue, event: String) {
    TaskRunner.logger.fine("${queue.name} ${"%-22s".format(event)}: ${task.name}")
}
