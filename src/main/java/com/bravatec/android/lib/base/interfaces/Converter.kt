/*
 * Maps values between types by way of JSON using Gson with default settings, as mixins for any
 * implementing class. The Result overload unwraps a Success, runs the plain conversion and turns
 * any thrown exception into a Failure, while a Failure passes through unchanged. The other helpers
 * go between objects, raw JSON strings and JsonElement trees, each building its own Gson instance,
 * so no state is shared.
 */
package com.bravatec.android.lib.base.interfaces

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import kotlin.reflect.KClass

interface Converter {
    fun <Input: Any, Output: Any> Result<Input, CustomError>.convert(type: KClass<Output>): Result<Output, CustomError> {
        return when (this) {
            is Success -> {
                try {
                    Success(value.convert(type))
                } catch (exception: Exception) {
                    // Any exception from the conversion, such as a JSON parse or cast error,
                    // becomes an Unexpected error instead of escaping the caller.
                    Failure(Unexpected(exception = exception))
                }
            }
            is Failure -> this
        }
    }

    fun <Input: Any, Output: Any> Input.convert(type: KClass<Output>): Output {
        // Round-trips the receiver through a JSON object before mapping it onto the requested type
        val gson = Gson()
        // A receiver that does not serialize to a JSON object, such as a bare string or number,
        // throws here instead of converting.
        val value = gson.fromJson(gson.toJson(this), JsonObject::class.java)
        val gsonResponse = GsonBuilder().create()
        // Parses the tree back into the receiver's own class and serializes it again; default Gson
        // leaves out null fields, so the final string has no null-valued keys.
        val nonNullString = gsonResponse.toJson(gsonResponse.fromJson(gsonResponse.toJson(value), javaClass))
        return gsonResponse.fromJson(nonNullString, type.java)
    }

    fun <T: Any> String.convertFromJsonRaw(type: KClass<T>): T {
        return getGson().fromJson(this, type.java)
    }

    fun Any.getConvertToJsonRaw(): String {
        return getGson().toJson(this)
    }

    fun Any.getToJsonElement(): JsonElement? {
        // A tree that serializes to JSON null comes back as Kotlin null rather than a JsonNull
        // element.
        return getGson().toJsonTree(this).takeIf { it !is JsonNull }
    }

    fun <T: Any> JsonElement.jsonTo(type: KClass<T>): T? {
        return try {
            // Only JsonSyntaxException is turned into null; other exceptions still propagate.
            getGson().fromJson(this, type.java)
        }
        catch (exception: JsonSyntaxException) {
            null
        }
    }

    private fun getGson() = Gson()
}
