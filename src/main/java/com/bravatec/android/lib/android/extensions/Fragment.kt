/*
 * Extension functions for a Fragment that read typed values from its arguments Bundle, measure the
 * usable window width, forward share and snackbar requests to the host activity or root view, and
 * pass show and hide notices through nested fragment managers. The argument readers all share one
 * pattern: match the reified type against a fixed list of Bundle getters, use the API-33 typed
 * getter where one exists, then narrow the result with a real cast to T. They differ in when the
 * read happens (eager or lazy) and in how a missing or mismatched value is replaced. The
 * navigation helpers walk childFragmentManager trees and deliver CustomNavGraphState changes only
 * to fragments that implement CustomNavGraphItem.
 */
package com.bravatec.android.lib.android.extensions

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.classes.SnackbarAction
import java.io.Serializable

/**
 * Returns default when arguments is null, the key is absent or the stored value is null; because T
 * is reified, the cast on the pre-Tiramisu path is a real type check.
 */
inline fun <reified T : Serializable> Fragment.getSerializableCompat(
    key: String, default: T? = null
): T? = arguments?.let { bundle ->
    if (isTiramisuOrGreater()) {
        bundle.getSerializable(key, T::class.java) ?: default
    } else {
        bundle.getSerializable(key) as T? ?: default
    }
} ?: default

/**
 * Same fallback rules as getSerializableCompat; the typed getter is chosen only when
 * isTiramisuOrGreater holds.
 */
inline fun <reified T : Parcelable> Fragment.getParcelableCompat(
    key: String, default: T? = null
): T? = arguments?.let { bundle ->
    if (isTiramisuOrGreater()) {
        bundle.getParcelable(key, T::class.java) ?: default
    } else {
        bundle.getParcelable(key) ?: default
    }
} ?: default

/**
 * Gives the window width in pixels minus the left and right system-bar insets; requireActivity
 * throws IllegalStateException if the fragment is not attached to an activity.
 */
fun Fragment.getWindowWidth(): Int {
    return if (isRedVelvetOrGreater()) {
        val windowMetrics = requireActivity().windowManager.currentWindowMetrics
        // Example: bounds width 1080 with a right navigation-bar inset of 126 and a left inset of
        // 0 gives 954.
        val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val decorView = requireActivity().window.decorView
        // rootWindowInsets is null while the decor view is not attached, and then the full display
        // width is returned without subtracting any insets.
        val rootWindowInsets = decorView.rootWindowInsets
            ?: return resources.displayMetrics.widthPixels
        val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, decorView)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        resources.displayMetrics.widthPixels - insets.left - insets.right
    }
}

fun Fragment.shareImage(dialogTitle: String, uriToShare: Uri) {
    // Does nothing when the fragment has no activity, so a detached fragment silently drops the
    // request; the same holds for the other share helpers below.
    activity?.shareImage(dialogTitle, uriToShare)
}

fun Fragment.shareText(dialogTitle: String, textToShare: String) {
    activity?.shareText(dialogTitle, textToShare)
}

fun Fragment.shareContent(
    dialogTitle: String,
    type: String,
    text: String? = null,
    subject: String? = null,
    uri: Uri? = null
) {
    activity?.shareContent(dialogTitle, type, text, subject, uri)
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.lazyArgument(
    key: String,
    defaultValue: T
): Lazy<T> {
    // The block runs once, on first access, and its result is cached; if arguments is still null
    // at that moment, defaultValue is kept for the life of the delegate.
    return lazy {
        arguments?.let {
            val klass = T::class
            when {
                // Bundle primitive getters return the supplied fallback when the key is missing or
                // holds another type. defaultValue is T, so it is cast to the boxed type first;
                // for example lazyArgument<Int>("count", 5) with "count" stored as a String yields
                // 5.
                klass == Boolean::class -> it.getBoolean(key, (defaultValue as? Boolean) ?: false)
                klass == Byte::class -> it.getByte(key, (defaultValue as? Byte) ?: 0)
                klass == Char::class -> it.getChar(key, (defaultValue as? Char) ?: '\u0000')
                klass == Double::class -> it.getDouble(key, (defaultValue as? Double) ?: 0.0)
                klass == Float::class -> it.getFloat(key, (defaultValue as? Float) ?: 0f)
                klass == Int::class -> it.getInt(key, (defaultValue as? Int) ?: 0)
                klass == Long::class -> it.getLong(key, (defaultValue as? Long) ?: 0L)
                klass == Short::class -> it.getShort(key, (defaultValue as? Short) ?: 0)
                // Object getters return null for a missing key, which falls through to
                // defaultValue at the end of the chain.
                klass == String::class -> it.getString(key)
                klass == Bundle::class -> it.getBundle(key)
                klass == BooleanArray::class -> it.getBooleanArray(key)
                klass == ByteArray::class -> it.getByteArray(key)
                klass == CharArray::class -> it.getCharArray(key)
                klass == DoubleArray::class -> it.getDoubleArray(key)
                klass == FloatArray::class -> it.getFloatArray(key)
                klass == IntArray::class -> it.getIntArray(key)
                klass == LongArray::class -> it.getLongArray(key)
                klass == ShortArray::class -> it.getShortArray(key)
                // List has no dedicated Bundle getter, so the value is read as a Serializable and
                // only accepted if the final cast to T succeeds, as with an ArrayList stored
                // through putSerializable.
                klass == List::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == List::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == Array<Any?>::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == ArrayList::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == Size::class -> it.getSize(key)
                klass == SizeF::class -> it.getSizeF(key)
                (Parcelable::class.java.isAssignableFrom(T::class.java)) -> {
                    if (isTiramisuOrGreater()) {
                        it.getParcelable(key, Parcelable::class.java)
                    } else {
                        it.getParcelable<Parcelable>(key)
                    }
                }
                else -> {
                    // Unsupported types, such as a plain data class, log an error and resolve to
                    // defaultValue rather than throwing.
                    Log.e("lazyArgument", "Argument of type ${klass.qualifiedName} not accepted.")
                    null
                }
            }?.let { value ->
                value as? T
            } ?: defaultValue
        } ?: defaultValue
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.getArgument(
    key: String,
    defaultValue: T
): T {
    // Runs eagerly, unlike lazyArgument, so it reads arguments at the moment of the call. The same
    // fallback rules apply: primitives yield defaultValue when the key is missing.
    return arguments?.let {
        // Each branch matches the corresponding branch of lazyArgument, so a newly supported type
        // has to be added to each of the four readers.
        val klass = T::class
        when {
            klass == Boolean::class -> it.getBoolean(key, (defaultValue as? Boolean) ?: false)
            klass == Byte::class -> it.getByte(key, (defaultValue as? Byte) ?: 0)
            klass == Char::class -> it.getChar(key, (defaultValue as? Char) ?: '\u0000')
            klass == Double::class -> it.getDouble(key, (defaultValue as? Double) ?: 0.0)
            klass == Float::class -> it.getFloat(key, (defaultValue as? Float) ?: 0f)
            klass == Int::class -> it.getInt(key, (defaultValue as? Int) ?: 0)
            klass == Long::class -> it.getLong(key, (defaultValue as? Long) ?: 0L)
            klass == Short::class -> it.getShort(key, (defaultValue as? Short) ?: 0)
            klass == String::class -> it.getString(key)
            klass == Bundle::class -> it.getBundle(key)
            klass == BooleanArray::class -> it.getBooleanArray(key)
            klass == ByteArray::class -> it.getByteArray(key)
            klass == CharArray::class -> it.getCharArray(key)
            klass == DoubleArray::class -> it.getDoubleArray(key)
            klass == FloatArray::class -> it.getFloatArray(key)
            klass == IntArray::class -> it.getIntArray(key)
            klass == LongArray::class -> it.getLongArray(key)
            klass == ShortArray::class -> it.getShortArray(key)
            klass == List::class -> if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }
            klass == List::class -> if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }
            klass == Array<Any?>::class -> if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }
            klass == ArrayList::class -> if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }
            klass == Size::class -> it.getSize(key)
            klass == SizeF::class -> it.getSizeF(key)
            (Parcelable::class.java.isAssignableFrom(T::class.java)) -> {
                if (isTiramisuOrGreater()) {
                    it.getParcelable(key, Parcelable::class.java)
                } else {
                    it.getParcelable<Parcelable>(key)
                }
            }
            else -> {
                Log.e("lazyArgument", "Argument of type ${klass.qualifiedName} not accepted.")
                null
            }
        }?.let { value ->
            value as? T
        } ?: defaultValue
    } ?: defaultValue
}

/**
 * Like [getArgument], but [defaultValue] may be left out: a missing argument of any type falls back
 * to [defaultValue], or null.
 */
inline fun <reified T> Fragment.getArgumentOrNull(
    key: String,
    defaultValue: T? = null
): T? {
    // A key mapped to an explicit null still passes containsKey; its object getter then returns
    // null and the result is defaultValue.
    return arguments?.takeIf { it.containsKey(key) }?.let {
        val klass = T::class
        when {
            // An absent key is skipped by the takeIf and gives defaultValue. For a stored value of
            // another type, primitive getters fall back to defaultValue when it has the matching
            // boxed type, otherwise to zero.
            klass == Boolean::class -> it.getBoolean(key, (defaultValue as? Boolean) ?: false)
            klass == Byte::class -> it.getByte(key, (defaultValue as? Byte) ?: 0)
            klass == Char::class -> it.getChar(key, (defaultValue as? Char) ?: '\u0000')
            klass == Double::class -> it.getDouble(key, (defaultValue as? Double) ?: 0.0)
            klass == Float::class -> it.getFloat(key, (defaultValue as? Float) ?: 0f)
            klass == Int::class -> it.getInt(key, (defaultValue as? Int) ?: 0)
            klass == Long::class -> it.getLong(key, (defaultValue as? Long) ?: 0L)
            klass == Short::class -> it.getShort(key, (defaultValue as? Short) ?: 0)
            // Applying defaultValue inside each branch as well as at the end means it also passes
            // through the final cast to T, so a defaultValue that is not a T still ends as
            // defaultValue.
            klass == String::class -> it.getString(key) ?: defaultValue
            klass == Bundle::class -> it.getBundle(key) ?: defaultValue
            klass == BooleanArray::class -> it.getBooleanArray(key) ?: defaultValue
            klass == ByteArray::class -> it.getByteArray(key) ?: defaultValue
            klass == CharArray::class -> it.getCharArray(key) ?: defaultValue
            klass == DoubleArray::class -> it.getDoubleArray(key) ?: defaultValue
            klass == FloatArray::class -> it.getFloatArray(key) ?: defaultValue
            klass == IntArray::class -> it.getIntArray(key) ?: defaultValue
            klass == LongArray::class -> it.getLongArray(key) ?: defaultValue
            klass == ShortArray::class -> it.getShortArray(key) ?: defaultValue
            klass == List::class -> (if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }) ?: defaultValue
            klass == List::class -> (if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }) ?: defaultValue
            klass == Array<Any?>::class -> (if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }) ?: defaultValue
            klass == ArrayList::class -> (if (isTiramisuOrGreater()) {
                it.getSerializable(key, Serializable::class.java)
            } else {
                it.getSerializable(key)
            }) ?: defaultValue
            klass == Size::class -> it.getSize(key) ?: defaultValue
            klass == SizeF::class -> it.getSizeF(key) ?: defaultValue
            (Parcelable::class.java.isAssignableFrom(T::class.java)) -> {
                (if (isTiramisuOrGreater()) {
                    it.getParcelable(key, Parcelable::class.java)
                } else {
                    it.getParcelable<Parcelable>(key)
                }) ?: defaultValue
            }
            else -> {
                // The tag says lazyArgument even though this is the eager reader.
                Log.e("lazyArgument", "Argument of type ${klass.qualifiedName} not accepted.")
                null
            }
        }?.let { value ->
            value as? T
        } ?: defaultValue
    } ?: defaultValue
}

inline fun <reified T> Fragment.lazyArgumentOrNull(
    key: String
): Lazy<T?> {
    return lazy {
        // There is no default here. The result is null when arguments is null, the key is
        // missing, the type is unsupported, the stored value is not a T, or an object lookup finds
        // nothing.
        arguments?.takeIf { it.containsKey(key) }?.let {
            val klass = T::class
            when {
                // With no default available, a key that is present but holds another type yields
                // false or zero here instead of null.
                klass == Boolean::class -> it.getBoolean(key, false)
                klass == Byte::class -> it.getByte(key, 0)
                klass == Char::class -> it.getChar(key, '\u0000')
                klass == Double::class -> it.getDouble(key, 0.0)
                klass == Float::class -> it.getFloat(key, 0f)
                klass == Int::class -> it.getInt(key, 0)
                klass == Long::class -> it.getLong(key, 0L)
                klass == Short::class -> it.getShort(key, 0)
                klass == String::class -> it.getString(key)
                klass == Bundle::class -> it.getBundle(key)
                klass == BooleanArray::class -> it.getBooleanArray(key)
                klass == ByteArray::class -> it.getByteArray(key)
                klass == CharArray::class -> it.getCharArray(key)
                klass == DoubleArray::class -> it.getDoubleArray(key)
                klass == FloatArray::class -> it.getFloatArray(key)
                klass == IntArray::class -> it.getIntArray(key)
                klass == LongArray::class -> it.getLongArray(key)
                klass == ShortArray::class -> it.getShortArray(key)
                klass == List::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == List::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == Array<Any?>::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == ArrayList::class -> if (isTiramisuOrGreater()) {
                    it.getSerializable(key, Serializable::class.java)
                } else {
                    it.getSerializable(key)
                }
                klass == Size::class -> it.getSize(key)
                klass == SizeF::class -> it.getSizeF(key)
                (Parcelable::class.java.isAssignableFrom(T::class.java)) -> {
                    if (isTiramisuOrGreater()) {
                        it.getParcelable(key, Parcelable::class.java)
                    } else {
                        it.getParcelable<Parcelable>(key)
                    }
                }
                else -> {
                    Log.e("lazyArgument", "Argument of type ${klass.qualifiedName} not accepted.")
                    null
                }
            }?.let { value ->
                value as? T
            }
        }
    }
}

/**
 * Returns null without creating anything when the fragment has no view, which is the case before
 * onCreateView and after onDestroyView; iconResource is passed on as textDrawable.
 */
fun Fragment.customSnackbar(
    title: String,
    iconResource: Int? = null,
    textColor: Int? = null,
    snackbarAction: SnackbarAction? = null,
    actionTextColor: Int? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT,
) = view?.customSnackbar(
    title,
    textDrawable = iconResource,
    textColor = textColor,
    action = snackbarAction,
    actionTextColor = actionTextColor,
    callback = callback,
    duration = duration
)

/**
 * getString needs an attached context and throws IllegalStateException otherwise; show runs only
 * when customSnackbar returned a snackbar, and this path passes no icon or action text color.
 */
fun Fragment.showSnackbar(
    messageResource: Int,
    textColor: Int? = null,
    snackbarAction: SnackbarAction? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
) = customSnackbar(
    title = getString(messageResource),
    textColor = textColor,
    snackbarAction = snackbarAction,
    callback = callback,
    duration = duration
)?.show()

/**
 * It manages the subchild lifecycle of this subgraph: when [showing] is true the child fragments
 * are hidden, otherwise the primary navigation fragment of each child is shown. It is applied
 * recursively to every child.
 */
fun Fragment.manageChildrenLifecycle(showing: Boolean) {
    // A failure anywhere stops the remaining traversal, including later siblings, and is only
    // printed.
    runCatching {
        childFragmentManager.fragments
            .forEach { fragment ->
                if (showing) {
                    fragment.safetyChangeLifecycleState(CustomNavGraphState.HIDDEN)
                } else {
                    // On showing, a child itself is not notified; only the primary navigation
                    // fragment of that child's own manager receives SHOWN.
                    fragment.childFragmentManager.primaryNavigationFragment?.let { currentNavigationFragment ->
                        currentNavigationFragment.safetyChangeLifecycleState(
                            CustomNavGraphState.SHOWN
                        )
                    }
                }
                // Recursion follows every child, not only the primary ones, so with showing true
                // every fragment below this one receives HIDDEN, depth first.
                fragment.manageChildrenLifecycle(showing)
            }
    }.onFailure { it.printStackTrace() }
}

/**
 * Returns the absolute navigation fragment, avoiding returning just the primary child navigation.
 */
tailrec fun Fragment.getAbsolutPrimaryNavigationFragment(): Fragment = childFragmentManager
    .primaryNavigationFragment
    ?.getAbsolutPrimaryNavigationFragment() ?: this

/**
 * Notifies a [CustomNavGraphItem] of the new state unless the fragment is being removed.
 * [CustomNavGraphState.SHOWN] is only delivered to fragments that are added and not hidden.
 */
fun Fragment.safetyChangeLifecycleState(state: CustomNavGraphState) {
    // A fragment that is being removed gets neither notice, and fragments that do not implement
    // CustomNavGraphItem are ignored in both branches.
    if (!isRemoving) {
        when (state) {
            CustomNavGraphState.SHOWN -> (this as? CustomNavGraphItem)?.takeIf {
                !isHidden && isAdded
            }?.onShow()
            // HIDDEN is delivered without checking isAdded or isHidden, unlike SHOWN.
            CustomNavGraphState.HIDDEN -> (this as? CustomNavGraphItem)?.onHide()
        }
    }
}
