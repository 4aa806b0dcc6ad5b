/*
 * Navigates between fragment destinations inside one container by keeping fragments in the manager
 * under tags, and hiding, showing, detaching or attaching them instead of always building new
 * ones. navigateTo and navigateWithoutPersistingTo each work out a tag, open one transaction and
 * queue their changes. Every branch of both then reaches push, either directly or through
 * addFragmentInstance, which makes the target primary and commits the transaction once per call.
 */
package com.bravatec.android.lib.android.extensions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Creates the fragment through the manager's fragmentFactory, so any installed factory applies. It
 * sets the arguments (a null args clears them), adds the fragment under tag and commits through
 * push.
 */
fun FragmentManager.addFragmentInstance(
    transaction: FragmentTransaction,
    classLoader: ClassLoader,
    container: Int,
    className: String,
    tag: String,
    args: Bundle? = null
) {
    val instance = fragmentFactory.instantiate(classLoader, className)
    instance.arguments = args
    transaction.add(container, instance, tag)
    transaction.push(instance)
}

fun FragmentManager.navigateTo(
    destination: FragmentNavigator.Destination,
    container: Int,
    classLoader: ClassLoader,
    forceNewInstance: Boolean = false,
    defaultBehaviour: Boolean = true,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Matches by runtime class name, so an existing fragment of the destination's class lends its
    // tag; otherwise the id is used as text, e.g. id 7 gives tag "7".
    val activeFragment = fragments.find { it::class.java.name == destination.className }
    val destinationTag = activeFragment?.tag ?: destination.id.toString()
    val transaction = beginTransaction()
    // Forcing a new instance removes every current fragment and always adds a fresh instance,
    // skipping the hide and show of the current one.
    if (forceNewInstance) {
        fragments.forEach { transaction.remove(it) }
        addFragmentInstance(transaction, classLoader, container, destination.className, destinationTag, args)
    } else {
        primaryNavigationFragment?.also {
            transaction.hide(it)
            it.safetyChangeLifecycleState(CustomNavGraphState.HIDDEN)
            it.manageChildrenLifecycle(true)
        }

        // A fragment added without a tag is re-added to the container with its id as text for a
        // tag, so later findFragmentByTag lookups can reach it.
        fragments.find { it.tag.isNullOrEmpty() }?.also {
            transaction.replace(container, it, it.id.toString())
        }

        var fragment = findFragmentByTag(destinationTag)
        fragment?.also {
            // true reuses the existing instance, shows it and makes it primary; false drops it and
            // builds a fresh one with the new args.
            if (defaultBehaviour) {
                transaction.show(it)
                transaction.push(it)
                it.safetyChangeLifecycleState(CustomNavGraphState.SHOWN)
                it.manageChildrenLifecycle(false)
            } else {
                transaction.remove(it)
                addFragmentInstance(transaction, classLoader, container, destination.className, destinationTag, args)
            }
        }

        if (fragment == null) {
            addFragmentInstance(transaction, classLoader, container, destination.className, destinationTag, args)
        }
    }
}

fun FragmentManager.navigateWithoutPersistingTo(
    destination: FragmentNavigator.Destination,
    container: Int,
    classLoader: ClassLoader,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    val activeFragment = fragments.find { it::class.java.name == destination.className }
    val destinationTag = activeFragment?.tag ?: destination.id.toString()
    val transaction = beginTransaction()

    // Detaching tears down the current view but keeps the instance in the manager, so attach below
    // can restore a target without recreating it.
    primaryNavigationFragment?.also { transaction.detach(it) }

    val fragment = findFragmentByTag(destinationTag)
    fragment?.also {
        transaction.attach(it)
        transaction.push(it)
    }

    if (fragment == null) {
        addFragmentInstance(transaction, classLoader, container, destination.className, destinationTag, args)
    }
}

fun FragmentManager.setupForAccessibility() {
    // Only the topmost fragment stays reachable for accessibility services
    addOnBackStackChangedListener {
        fragments.forEach {
            // Runs on every back-stack change; the last entry in fragments counts as topmost, and
            // fragments without a view are skipped.
            it.view?.importantForAccessibility = if (it == fragments.last()) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}
