/*
 * Small View helpers for switching visibility, resolving colours against the view's context,
 * wrapping click callbacks in SafeClickListener, building a pressed/enabled/disabled
 * ColorStateList and posting accessibility announcements. getColorStateList uses getColor to
 * resolve each of its three colour resources.
 */
package com.bravatec.android.lib.design_system.extension

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.listeners.SafeClickListener

typealias OnViewClick = (view: View) -> Unit

inline fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

inline fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space, unlike GONE.
 */
inline fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

inline fun View.gone() {
    visibility = View.GONE
}

inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline fun View.getColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(context, colorRes)
}

fun View.setSafeOnClickListener(onSafeClick: OnViewClick?) {
    // A listener is installed even when the callback is null; taps then do nothing.
    setOnClickListener(SafeClickListener { onSafeClick?.invoke(it) })
}

inline fun View.getColorStateList(
    @ColorRes enabledColor: Int,
    @ColorRes pressedColor: Int,
    @ColorRes disabledColor: Int = R.color.color_grey_300
): ColorStateList {
    // Order matters because the first matching state set wins: a pressed view shows pressedColor
    // whether or not it is enabled. Each row pairs with the colour at the same index below.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_enabled)
    )

    val colors = intArrayOf(
        getColor(pressedColor),
        getColor(disabledColor),
        getColor(enabledColor)
    )

    return ColorStateList(states, colors)
}

fun View.playAccessibilitySpeaker(text: String? = null) {
    // Posting defers the announcement to the view's message queue; with no text given, the content
    // description is read instead.
    post {
        announceForAccessibility(text ?: contentDescription)
    }
}
