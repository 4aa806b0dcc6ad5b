package com.bravatec.android.lib.base.extensions

/**
 * Function to add or update an element on the current list.
 *
 * @return A [List] with the new element or updated.
 */
internal fun <E> List<E>.addOrUpdate(element: E): List<E> {
    val currentList = this.toMutableList()
    // indexOf uses equals, so only the first equal element is replaced; otherwise the element is
    // appended.
    val index = currentList.indexOf(element)

    if (index > -1) currentList[index] = element else currentList.add(element)

    return currentList
}

/**
 * Function to join strings in [List] with "/" ([Iterable.joinToString]).
 *
 * @return a [String] with the elements of the [List] joined by "/".
 */
internal fun List<String>?.joinedStringBySlash() = this?.joinToString("/")
