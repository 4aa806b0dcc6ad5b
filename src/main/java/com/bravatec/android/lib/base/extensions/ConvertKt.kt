package com.bravatec.android.lib.base.extensions

import e4.e_2
import e4.f_2
import e4.n_2
import e4.p_2

import j5.a_2

import q5.b_2

/**
 * Function to manage a data class converted to other dataClass.
 *
 * @return the Data class in Output format.
 */
@Throws(Exception::class)
internal inline fun <reified Input : Any, Output : Any> Input.convert(type: b_2<Output>): Output {
    // The receiver is serialized to JSON and read back as n_2 before rebuilding it as the target
    // type.
    val gson = e_2()
    val jsonObject = gson.j(gson.t(this), n_2::class.java)
    val builtGson = f_2().b()
    // The object is round-tripped through its own runtime class before being parsed as Output.
    return builtGson.j(
        builtGson.t(builtGson.j(builtGson.s(jsonObject), javaClass)),
        a_2.a(type)
    )
}

/**
 * Function to manage a data class converted to other dataClass.
 *
 * A [String] receiver is parsed as JSON before the conversion.
 *
 * @return the Data class in Output format.
 */
@Throws(Exception::class)
internal inline fun <reified Input, Output : Any> Input.convertArray(type: b_2<Output>): Output {
    // A String receiver is parsed as JSON text, so it is not serialized as a quoted string.
    val gson = e_2()
    return gson.j(
        if (this is String) gson.s(p_2.c(this)) else gson.t(this),
        a_2.a(type)
    )
}
