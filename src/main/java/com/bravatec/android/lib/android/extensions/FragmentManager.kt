package com.bravatec.android.lib.android.extensions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import n0.c_2
import n0.e_2
import o0.a_2

fun FragmentManager.addFragmentInstance(
    transaction: FragmentTransaction,
    classLoader: ClassLoader,
    container: Int,
    className: String,
    tag: String
) {
    val instance = v0().a(classLoader, className)
    transaction.c(container, instance, tag)
    transaction.push(instance)
}

fun FragmentManager.navigateTo(
    destination: a_2.a_3,
    container: Int,
    classLoader: ClassLoader,
    forceNewInstance: Boolean = false,
    defaultBehaviour: Boolean = true,
    args: Bundle? = null,
    navOptions: c_2? = null,
    navigatorExtras: e_2.a_2? = null
) {
    // An existing fragment of the destination's class keeps its tag, so a reused instance is found
    // by the same tag below.
    val activeFragment = fragments.find { it::class.java.name == destination.c() }
    val destinationTag = activeFragment?.tag ?: destination.a().toString()
    val transaction = beginTransaction()
    // Forcing a new instance clears the fragment list and always adds a fresh instance, skipping
    // the hide and show of the current one.
    if (forceNewInstance) {
        fragments.clear()
        addFragmentInstance(transaction, classLoader, container, destination.c(), destinationTag)
    } else {
        B0()?.also {
            transaction.o(it)
            it.safetyChangeLifecycleState(CustomNavGraphState.HIDDEN)
            it.manageChildrenLifecycle(true)
        }

        // A fragment without a tag is re-added under its id as a string, so later lookups by tag
        // can find it.
        fragments.find { it.tag.isNullOrEmpty() }?.also {
            transaction.r(container, it, it.id.toString())
        }

        var fragment = j0(destinationTag)
        fragment?.also {
            // With default behaviour the existing fragment is shown again; otherwise it is dropped
            // and replaced by a fresh instance under the same tag.
            if (defaultBehaviour) {
                transaction.v(it)
                transaction.push(it)
                it.safetyChangeLifecycleState(CustomNavGraphState.SHOWN)
                it.manageChildrenLifecycle(false)
            } else {
                fragments.remove(it)
                addFragmentInstance(transaction, classLoader, container, destination.c(), destinationTag)
            }
        }

        // Nothing is registered under the destination tag yet, so a first instance is created.
        if (fragment == null) {
            addFragmentInstance(transaction, classLoader, container, destination.c(), destinationTag)
        }
    }
}

fun FragmentManager.navigateWithoutPersistingTo(
    destination: a_2.a_3,
    container: Int,
    classLoader: ClassLoader,
    args: Bundle? = null,
    navOptions: c_2? = null,
    navigatorExtras: e_2.a_2? = null
) {
    val activeFragment = fragments.find { it::class.java.name == destination.c() }
    val destinationTag = activeFragment?.tag ?: destination.a().toString()
    val transaction = beginTransaction()

    // Unlike navigateTo, the current fragment is not just hidden here, and no lifecycle state is
    // changed.
    B0()?.also { transaction.l(it) }

    val fragment = j0(destinationTag)
    fragment?.also {
        transaction.g(it)
        transaction.push(it)
    }

    if (fragment == null) {
        addFragmentInstance(transaction, classLoader, container, destination.c(), destinationTag)
    }
}

fun FragmentManager.setupForAccessibility() {
    // Only the topmost fragment stays reachable for accessibility services
    l {
        fragments.forEach {
            // Every fragment but the last is hidden from accessibility along with its children.
            it.view?.importantForAccessibility = if (it == fragments.last()) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}
