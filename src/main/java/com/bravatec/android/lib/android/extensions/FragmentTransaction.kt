/*
 * Makes the fragment primary and commits at once, falling back to an ordinary asynchronous commit
 * when commitNow throws IllegalStateException.
 */
package com.bravatec.android.lib.android.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.push(fragment: Fragment, rootBackstack: Boolean = true) {
    setPrimaryNavigationFragment(fragment)
    setReorderingAllowed(rootBackstack)
    try {
        commitNow()
    } catch (e: IllegalStateException) {
        e.printStackTrace()
        commit()
    }
}
