package com.bravatec.android.lib.base.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser


import kotlin.reflect.KClass

/**
 * Function to manage a data class converted to other dataClass.
 *
 * @return the Data class in Output format.
 */
@Throws(Exception::class)
internal inline fun <reified Input : Any, Output : Any> Input.convert(type: KClass<Output>): Output {
    // The receiver is serialized to JSON and read back before rebuilding it as the target
    // type.
    val gson = Gson()
    val jsonObject = gson.fromJson(gson.toJson(this), JsonObject::class.java)
    val builtGson = GsonBuilder().create()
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
internal inline fun <reified Input, Output : Any> Input.convertArray(type: KClass<Output>): Output {
    // A String receiver is parsed as JSON text, so it is not serialized as a quoted string.
    val gson = Gson()
    return gson.fromJson(
        if (this is String) gson.toJson(JsonParser.parseString(this)) else gson.toJson(this),
        type.java
    )
}
