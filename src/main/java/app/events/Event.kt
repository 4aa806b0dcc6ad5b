package app.events

/**
 * A wrapper for one-shot events that operate on the assumption that a
 * given verdict will be acted upon only once. If additional observers attach
 * to the event, they will check whether the event has already been acted upon
 * or not and will not try to involve further business actions
 */
open class Event<out T>(private val content: T) {

    var handled = false

    fun ifNotHandled(consumer: (T) -> Unit) {
        if (!handled) {
            // Set before the call, so the event stays handled even if the consumer throws.
            handled = true
            consumer(content)
        }
    }
}
