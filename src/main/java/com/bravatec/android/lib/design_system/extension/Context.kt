package com.bravatec.android.lib.design_system.extension

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Return color from Resources, or 0 if it can't be resolved
 */
public fun Context.color(resId: Int): Int =
    runCatching {
        // Any failure while resolving the color is printed and turned into 0, which is a fully
        // transparent color.
        ContextCompat.getColor(this, resId)
    }.getOrElse {
        it.printStackTrace()
        0
    }

/**
 * Return drawable from Resources, or null if it is not found
 */
public fun Context.drawable(resId: Int): Drawable? =
    try {
        // Only a missing resource gives null; other exceptions still propagate.
        ContextCompat.getDrawable(this, resId)
    } catch (e: Resources.NotFoundException) {
        null
    }

/**
 * Return drawable from Resources by its name
 */
public fun Context.getDrawable(name: String?): Drawable? {
    // An unknown name resolves to id 0, which then usually ends in the not-found branch and
    // returns null.
    return drawable(getResourceIdFromDrawable(name = name))
}

/**
 * Load the drawable [iconId] and return it as a bitmap scaled to [width] x [width].
 * */
public fun Context.getResizedIcon(iconId: Int, width: Int): BitmapDrawable? {
    // Returns null when the drawable can't be loaded; a width of 0 or less makes the bitmap
    // scaling throw.
    val drawable = AppCompatResources.getDrawable(this, iconId)
    return drawable?.let {
        BitmapDrawable(
            resources,
            Bitmap.createScaledBitmap(
                it.toBitmap(it.intrinsicWidth, it.intrinsicHeight),
                width,
                width,
                true,
            ),
        )
    }
}

private fun getResourceId(
    context: Context,
    name: String?,
    type: String,
) = try {
    // Extensions and dashes are normalised so a file name like "my-icon.png" becomes "my_icon".
    val resName = name.getResourceName()
    context.resources.getIdentifier(
        resName,
        type,
        context.packageName,
    )
} catch (ignore: Resources.NotFoundException) {
    // getIdentifier itself returns 0 for unknown names; this catch is a second path to the same
    // result.
    0
}

/**
 * Return resource drawable id from resources
 */
public fun Context.getResourceIdFromDrawable(name: String?): Int {
    return getResourceId(this, name, "drawable")
}

/**
 * Hide keyboard from view
 *
 * @param [view] View from where to get the window token. If null, the function will try to get the
 * current view from the activity.
 */
@JvmOverloads
fun Context.hideKeyboard(view: View? = null) {
    // Every failure inside is swallowed, so hiding the keyboard never throws to the caller.
    kotlin.runCatching {
        if (view != null) {
            // A themed wrapper is unwrapped so an Activity behind it can still supply the decor
            // window token; an Activity supplies its own.
            val baseContext = this as? Activity ?: (this as? ContextThemeWrapper)?.baseContext ?: this
            (
                view.windowToken
                    ?: (baseContext as? Activity ?: null.also { _ -> Log.e("Context.hideKeyboard", "This context is not from a activity or fragment and no view was specified") })
                        ?.window
                        ?.decorView
                        ?.windowToken
            )?.let { windowToken ->
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
            }
            // Focus is cleared even when no window token was found.
            view.clearFocus()
        } else {
            // Without a view, only an Activity context can do anything; any other context is a
            // silent no-op.
            val activity = (this as? Activity)
            activity
                ?.findViewById<View>(android.R.id.content)
                ?.let {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.hideSoftInputFromWindow(it.windowToken, 0)
                }
        }
    }
}

/**
 * Get execute app state
 */
fun Context?.isValid(): Boolean =
    when (this) {
        is Activity ->
            !isDestroyed && !isFinishing

        // A null context is invalid; non-Activity contexts are always treated as valid.
        null -> false
        else -> true
    }
