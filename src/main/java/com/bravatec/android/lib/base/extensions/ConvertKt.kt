package com.bravatec.android.lib.base.extensions

import com.google.gson.Gson as e_2
import com.google.gson.GsonBuilder as f_2
import com.google.gson.JsonObject as n_2
import com.google.gson.JsonParser as p_2


import kotlin.reflect.KClass as b_2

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
    val jsonObject = gson.fromJson(gson.toJson(this), n_2::class.java)
    val builtGson = f_2().create()
    // The object is round-tripped through its own runtime class before being parsed as Output.
    return builtGson.fromJson(
        builtGson.toJson(builtGson.fromJson(builtGson.toJson(jsonObject), javaClass)),
        type.java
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
    return gson.fromJson(
        if (this is String) gson.toJson(p_2.parseString(this)) else gson.toJson(this),
        type.java
    )
}
