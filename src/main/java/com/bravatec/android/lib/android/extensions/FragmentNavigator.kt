package com.bravatec.android.lib.android.extensions

/**
 * Sets the id and then the class name on a new destination from this navigator.
 */
fun o0.a_2.createDestination(id: Int, className: String): o0.a_2.a_3 = a().also {
    it.b(id)
    it.d(className)
}
