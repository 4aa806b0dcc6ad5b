/*
 * Creates a fragment destination from the navigator and sets its id and fragment class name in one
 * call.
 */
package com.bravatec.android.lib.android.extensions

fun androidx.navigation.fragment.FragmentNavigator.createDestination(id: Int, className: String): androidx.navigation.fragment.FragmentNavigator.Destination = createDestination().also {
    it.id = id
    it.setClassName(className)
}
