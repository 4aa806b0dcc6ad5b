package com.bravatec.android.lib.android.extensions

/**
 * Only a() is called; the id, navigator and start destination are not used.
 */
fun n0.a_2.prepareNavigationGraph(
    navHostFragmentId: Int,
    navigator: o0.a_2,
    startDestination: Int? = null
) {
    a()
}
