/*
 * Generic response envelope with an optional typed result and an optional Error from this package,
 * not kotlin.Error.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Result<T>(
        @SerializedName("result")
        val result: T? = null,
        @SerializedName("error")
        val error: net.wellavik.empresas.commons.legacycode.api.models.Error? = null
)
