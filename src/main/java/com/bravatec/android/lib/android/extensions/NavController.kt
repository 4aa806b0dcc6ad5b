package com.bravatec.android.lib.android.extensions

/**
 * Only a() is called; the id, navigator and start destination are not used.
 */
fun androidx.navigation.NavController.prepareNavigationGraph(
    navHostFragmentId: Int,
    navigator: androidx.navigation.fragment.FragmentNavigator,
    startDestination: Int? = null
) {
    navigatorProvider
}
