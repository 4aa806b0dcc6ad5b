/*
 * Reads typed values out of a Bundle by branching on the reified type's class, so callers name a
 * type instead of a getter. getArgument always ends in a T by falling back to defaultValue, while
 * getArgumentOrNull can return null. The Compat helpers and the serializable and parcelable
 * branches call the class-taking getters when isTiramisuOrGreater() is true, and the deprecated
 * untyped ones otherwise. The lazy wrappers defer the read until the Lazy's value is first
 * requested.
 */
package com.bravatec.android.lib.android.extensions

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import java.io.Serializable
import kotlin.collections.ArrayList
import kotlin.collections.List

/**
 * Primitive branches read with defaultValue, so a missing key yields defaultValue; for other types
 * null or a type mismatch reaches the final fallback.
 */
inline fun <reified T> Bundle.getArgument(key: String, defaultValue: T): T {
    return when (T::class) {
        // defaultValue is typed T, so it is cast to the primitive before being passed as the
        // getter's fallback; the ?: only supplies a non-null value for the getter's parameter.
        Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
        Byte::class -> getByte(key, defaultValue as? Byte ?: 0)
        Char::class -> getChar(key, defaultValue as? Char ?: '\u0000')
        Double::class -> getDouble(key, defaultValue as? Double ?: 0.0)
        Float::class -> getFloat(key, defaultValue as? Float ?: 0f)
        Int::class -> getInt(key, defaultValue as? Int ?: 0)
        Long::class -> getLong(key, defaultValue as? Long ?: 0L)
        Short::class -> getShort(key, defaultValue as? Short ?: 0)
        // Reference getters return null for a missing key, and the final as? T ?: defaultValue
        // turns that null into defaultValue.
        String::class -> getString(key)
        Bundle::class -> getBundle(key)
        BooleanArray::class -> getBooleanArray(key)
        ByteArray::class -> getByteArray(key)
        CharArray::class -> getCharArray(key)
        DoubleArray::class -> getDoubleArray(key)
        FloatArray::class -> getFloatArray(key)
        IntArray::class -> getIntArray(key)
        LongArray::class -> getLongArray(key)
        ShortArray::class -> getShortArray(key)
        // Matching compares exact classes, so Array<Any> matches Object[] only: a T of
        // Array<String> skips this branch and reaches the else branch below.
        List::class, Array<Any>::class, ArrayList::class -> {
            if (isTiramisuOrGreater()) {
                getSerializable(key, Serializable::class.java)
            } else
                @Suppress("DEPRECATION")
                getSerializable(key)
        }
        Size::class -> getSize(key)
        SizeF::class -> getSizeF(key)
        else -> {
            // The stored value is read as a plain Parcelable, and the closing as? T checks the
            // concrete subtype, so a value of another Parcelable class yields defaultValue.
            if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                if (isTiramisuOrGreater()) {
                    getParcelable(key, Parcelable::class.java)
                } else
                    @Suppress("DEPRECATION")
                    getParcelable<Parcelable>(key)
            } else {
                // Unsupported types are logged and give null, which the closing fallback replaces
                // with defaultValue.
                Log.e("lazyArgument", "Argument of type ${T::class.qualifiedName} not accepted.")
                null
            }
        }
    } as? T ?: defaultValue
}

/**
 * A missing primitive key gives defaultValue, or null without one: a missing Int key with
 * defaultValue 5 returns 5.
 */
inline fun <reified T> Bundle.getArgumentOrNull(key: String, defaultValue: T? = null): T? {
    return when (T::class) {
        // containsKey is checked first because the primitive getters return their fallback for a
        // missing key, so a missing key must be caught here to return defaultValue, possibly null,
        // instead of false.
        Boolean::class -> if (containsKey(key)) getBoolean(key, defaultValue as? Boolean ?: false) else defaultValue
        Byte::class -> if (containsKey(key)) getByte(key, defaultValue as? Byte ?: 0) else defaultValue
        Char::class -> if (containsKey(key)) getChar(key, defaultValue as? Char ?: '\u0000') else defaultValue
        Double::class -> if (containsKey(key)) getDouble(key, defaultValue as? Double ?: 0.0) else defaultValue
        Float::class -> if (containsKey(key)) getFloat(key, defaultValue as? Float ?: 0f) else defaultValue
        Int::class -> if (containsKey(key)) getInt(key, defaultValue as? Int ?: 0) else defaultValue
        Long::class -> if (containsKey(key)) getLong(key, defaultValue as? Long ?: 0L) else defaultValue
        Short::class -> if (containsKey(key)) getShort(key, defaultValue as? Short ?: 0) else defaultValue
        String::class -> getString(key) ?: defaultValue
        Bundle::class -> getBundle(key) ?: defaultValue
        BooleanArray::class -> getBooleanArray(key) ?: defaultValue
        ByteArray::class -> getByteArray(key) ?: defaultValue
        CharArray::class -> getCharArray(key) ?: defaultValue
        DoubleArray::class -> getDoubleArray(key) ?: defaultValue
        FloatArray::class -> getFloatArray(key) ?: defaultValue
        IntArray::class -> getIntArray(key) ?: defaultValue
        LongArray::class -> getLongArray(key) ?: defaultValue
        ShortArray::class -> getShortArray(key) ?: defaultValue
        // The parentheses make ?: defaultValue apply to the result of both the new and the
        // deprecated getter.
        List::class, Array<Any>::class, ArrayList::class -> (
            if (isTiramisuOrGreater()) {
                getSerializable(key, Serializable::class.java)
            } else
                @Suppress("DEPRECATION")
                getSerializable(key)
        ) ?: defaultValue
        Size::class -> getSize(key) ?: defaultValue
        SizeF::class -> getSizeF(key) ?: defaultValue
        else -> {
            // As in getArgument, a stored Parcelable of the wrong subtype passes here but becomes
            // null at the closing as? T.
            if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                (if (isTiramisuOrGreater()) {
                    getParcelable(key, Parcelable::class.java)
                } else
                    @Suppress("DEPRECATION")
                    getParcelable<Parcelable>(key)) ?: defaultValue
            } else {
                Log.e("lazyArgument", "Argument of type ${T::class.qualifiedName} not accepted.")
                null
            }
        }
    } as? T
}


/**
 * When isTiramisuOrGreater() is true, the platform getter receives T's class. Otherwise the
 * untyped result is cast to T?. A null from either path gives defaultValue.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String, defaultValue: T? = null): T? =
    (if (isTiramisuOrGreater()) getParcelable(key, T::class.java)
    else @Suppress("DEPRECATION") getParcelable<Parcelable>(key) as T?) ?: defaultValue

/**
 * Follows the same two paths as getParcelableCompat, using the Serializable getters.
 */
inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String, defaultValue: T? = null): T? =
    (if (isTiramisuOrGreater()) getSerializable(key, T::class.java)
    else @Suppress("DEPRECATION") getSerializable(key) as T?) ?: defaultValue

/**
 * The Bundle is read on the first access of value and the result is cached afterwards, so later
 * changes to the key are not seen.
 */
inline fun <reified T> Bundle.lazyArgument(key: String, defaultValue: T): Lazy<T> = lazy { getArgument(key, defaultValue) }

/**
 * Passes no default, so a missing primitive key yields null rather than a zero value.
 */
inline fun <reified T> Bundle.lazyArgumentOrNull(key: String): Lazy<T?> = lazy { getArgumentOrNull(key) }
