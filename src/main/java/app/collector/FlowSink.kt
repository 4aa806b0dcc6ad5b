/*
 * Receives values of any type through a plain method or a suspending one.
 */
package app.collector

interface FlowSink {
    fun accept(value: Any?)

    suspend fun acceptSuspend(value: Any?)
}
