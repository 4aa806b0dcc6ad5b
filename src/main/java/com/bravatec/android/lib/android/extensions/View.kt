/*
 * Extension functions on View that set visibility, read the on-screen position, attach click and
 * touch handling, run scale animations and build a styled Snackbar. The tap helper installs a
 * click listener while accessibility is enabled. Otherwise it installs a touch listener that
 * scales the view down on press and back up on release or cancel. customSnackbar applies only the
 * optional settings that are non-null, so every argument after title may be left out.
 */
package com.bravatec.android.lib.android.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.classes.SafeClickListener
import com.bravatec.android.lib.android.classes.SnackbarAction

/**
 * View visibility state helpers
 */

fun View.visible() { visibility = View.VISIBLE }

fun View.invisible() { visibility = View.INVISIBLE }

fun View.gone() { visibility = View.GONE }

/**
 * True maps to VISIBLE and false to GONE, so a hidden view gives up its layout space, while
 * visibleOrInvisible keeps that space.
 */
infix fun View.visibleOrGone(isVisible: Boolean) { visibility = when (isVisible) { true -> View.VISIBLE; false -> View.GONE } }

fun View.visibleOrInvisible(isVisible: Boolean) { visibility = when (isVisible) { true -> View.VISIBLE; false -> View.INVISIBLE } }

/**
 * Get absolute coordinate
 *
 * @return the absolute y coordinate as an integer
 */
fun View.getAbsoluteYCoordinate(): Int {
    // getLocationOnScreen writes x into index 0 and y into index 1, in pixels from the screen's
    // top-left corner.
    val coord = IntArray(2)
    this.getLocationOnScreen(coord)
    return coord[1]
}

fun View.setSafeOnClickListener(onSafeClick: ((View) -> Unit)?) {
    // The nullable callback is wrapped, so passing null still installs a listener that does
    // nothing on click.
    val safeClickListener = SafeClickListener { onSafeClick?.invoke(it) }
    setOnClickListener(safeClickListener)
}

fun View.addAnimationWhenTapWithAction(onAnimationFinishedAction: (() -> Unit)?) {
    // This is null when the context or the service is missing, and the check below treats null the
    // same as disabled.
    val accessibilityManager = (this.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled

    if (accessibilityManager == true) {
        this.setSafeOnClickListener { onAnimationFinishedAction?.invoke() }
    } else {
        // Returning true consumes every event, so click listeners never fire, and the action runs
        // on ACTION_UP even if the finger has moved off the view.
        this.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.animateScaleDown()
                MotionEvent.ACTION_UP -> {
                    view.animateScaleUp()
                    onAnimationFinishedAction?.invoke()
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> view.animateScaleUp()
            }
            true
        }
    }
}

fun View.animateScaleDown(
    scalePercentage: Float = 0.95f,
    animationDuration: Long = 100L,
    animationInterpolator: Interpolator = LinearInterpolator()
): AnimatorSet {
    // Each animator runs from the current scale to scalePercentage. With the defaults the view
    // shrinks to 95% over 100 ms, and animateScaleUp brings it back to 100% over 200 ms.
    val escalationX: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleX", scalePercentage).setDuration(animationDuration)
    val escalationY: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleY", scalePercentage).setDuration(animationDuration)
    return AnimatorSet().apply {
        interpolator = animationInterpolator
        play(escalationX).with(escalationY)
        start()
    }
}

fun View.animateScaleUp(
    scalePercentage: Float = 1.0f,
    animationDuration: Long = 200L,
    animationInterpolator: Interpolator = LinearInterpolator()
): AnimatorSet {
    val escalationX: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleX", scalePercentage).setDuration(animationDuration)
    val escalationY: ObjectAnimator = ObjectAnimator.ofFloat(this, "scaleY", scalePercentage).setDuration(animationDuration)
    return AnimatorSet().apply {
        interpolator = animationInterpolator
        play(escalationX).with(escalationY)
        start()
    }
}

fun View.customSnackbar(title: String, textColor: Int? = null, actionTextColor: Int? = null, action: SnackbarAction? = null, textDrawable: Int? = null, callback: Snackbar.Callback? = null, duration: Int = BaseTransientBottomBar.LENGTH_SHORT): Snackbar {
    val snackbar = Snackbar.make(this, title, duration)
    textColor?.let {
        val color = snackbar.context.color(it)
        (snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.setTextColor(color)
    }
    actionTextColor?.let {
        snackbar.setActionTextColor(snackbar.context.color(it))
    }
    textDrawable?.let {
        (snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.apply {
            setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            // Converts 8 dp to pixels, so at a density of 2.0 the padding is 16 px, with any
            // fraction truncated.
            compoundDrawablePadding = (8 * this@customSnackbar.resources.displayMetrics.density).toInt()
        }
    }
    // The button label comes from a string resource id, and a click only invokes the stored
    // lambda.
    action?.let { value ->
        snackbar.setAction(value.titleResId) { value.action.invoke() }
    }
    callback?.let { snackbar.addCallback(it) }
    return snackbar
}
