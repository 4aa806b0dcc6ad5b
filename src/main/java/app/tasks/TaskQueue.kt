package app.tasks

import java.util.logging.Logger

/** Smallest stand-in for OkHttp's internal okhttp3.internal.concurrent.TaskQueue: the named queue a [Task] joins. */
class TaskQueue(val name: String)

/** Smallest stand-in for OkHttp's internal okhttp3.internal.concurrent.TaskRunner: the logger task events go to. */
object TaskRunner {
    /**
     * A single java.util.logging logger, named after TaskRunner's class and shared by every task.
     */
    val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)
}
