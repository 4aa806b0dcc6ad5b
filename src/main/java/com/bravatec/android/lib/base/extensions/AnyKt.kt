package com.bravatec.android.lib.base.extensions

/**
 * Execute a component function called from an object when is null
 *
 */
inline fun <T> T?.isNull(block: () -> Unit) {
    if (this == null) block()
}

/**
 * Function to apply a "let" call on all of an element.
 *
 * Not valid on suspend situation.
 *
 * @return null when any of the params is null.
 */
inline fun <T> multiLet(vararg params: T?, safeParams: (List<T>) -> Unit): Unit? {
    // A single null among the params skips the block and yields null; with no params the block
    // runs on an empty list.
    return if (params.any { it == null }.not()) {
        // filterNotNull only narrows the type here, because the check above already excluded
        // nulls.
        safeParams(params.filterNotNull())
    } else null
}

/**
 * Function to apply a "let" call on all of an element.
 *
 * @return null when any of the params is null.
 */
suspend inline fun <T> suspendMultiLet(vararg params: T?, safeParams: suspend (List<T>) -> Unit): Unit? {
    // Same null rule as multiLet, but the block may suspend.
    return if (params.any { it == null }.not()) {
        safeParams(params.filterNotNull())
    } else null
}

/**
 *  Add the element on which this method is called to the list passed as parameter
 */
inline fun <T : Any> T.addTo(list: MutableList<T>) {
    list.add(this)
}

/**
 *  Add the elements on this list to another list passed as parameter
 */
fun <T> List<T>.addTo(list: MutableList<T>) {
    list.addAll(this)
}

/**
 * Add non existing elements
 */
internal fun <T> MutableList<T>.addNonExistingItems(
    list: Collection<T>,
    predicate: (T, T) -> Boolean
) {
    // Each candidate is checked against the list as it grows, so duplicates within the input are
    // added once. This is quadratic in size.
    list.forEach { itemToAdd ->
        if (none { predicate(itemToAdd, it) }) add(itemToAdd)
    }
}
