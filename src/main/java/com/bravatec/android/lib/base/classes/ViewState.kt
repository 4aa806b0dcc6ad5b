package com.bravatec.android.lib.base.classes

import java.util.ArrayList

/**
 * ViewState class implements the "Sealed Class" functionality of Kotlin.
 *
 * This way, we can represent a restricted class hierarchy, when a value can have one of the type declared.
 *
 * [Content], [Error] and [MultipleErrors] are generic, so you should declare the type parameter of the one you use.
 */
sealed class ViewState {
    object Loading : ViewState()

    data class Content<T : Any>(val value: T) : ViewState()

    /**
     * Carries an optional payload, defaulting to null, unlike the payload-free Loading.
     */
    data class Waiting(val value: Any? = null) : ViewState()

    data class Error<T : Throwable>(val error: T) : ViewState()

    /**
     * The type parameter only bounds the list type; any ArrayList of Throwable subtypes is
     * accepted.
     */
    data class MultipleErrors<T : ArrayList<out Throwable>>(val errors: T) : ViewState()
}
