package com.bravatec.android.lib.android.extensions

/**
 * Only reads navigatorProvider; the id, navigator and start destination are not used.
 */
fun androidx.navigation.NavController.prepareNavigationGraph(
    navHostFragmentId: Int,
    navigator: androidx.navigation.fragment.FragmentNavigator,
    startDestination: Int? = null
) {
    navigatorProvider
}
