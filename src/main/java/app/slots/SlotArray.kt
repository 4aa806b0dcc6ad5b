/*
 * Base for slot containers: items starts null and size starts at zero, and both are publicly
 * writable.
 */
package app.slots

abstract class SlotArray<S : Slot<*>> {
    var items: Array<S>? = null
    var size: Int = 0
}
