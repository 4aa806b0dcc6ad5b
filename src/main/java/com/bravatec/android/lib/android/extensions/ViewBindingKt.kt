/*
 * Extensions that set a click listener or a visibility state on a ViewBinding's root view only,
 * not on its child views.
 */
package com.bravatec.android.lib.android.extensions

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bravatec.android.lib.android.classes.SafeClickListener

/**
 * A null onSafeClick still installs a SafeClickListener, which then does nothing on click.
 */
fun ViewBinding.setSafeOnClickListener(onSafeClick: ((View) -> Unit)?) = root.setOnClickListener(
    SafeClickListener { onSafeClick?.invoke(it) }
)

fun ViewBinding.gone() {
    root.visibility = View.GONE
}

fun ViewBinding.invisible() {
    root.visibility = View.INVISIBLE
}

fun ViewBinding.visible() {
    root.visibility = View.VISIBLE
}

fun ViewBinding.visibleOrInvisible(isVisible: Boolean) {
    root.visibility = when (isVisible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}

/**
 * Unlike visibleOrInvisible, false here uses GONE, which frees the root's layout space instead of
 * keeping it.
 */
fun ViewBinding.visibleOrGone(isVisible: Boolean) {
    root.visibility = when (isVisible) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}
