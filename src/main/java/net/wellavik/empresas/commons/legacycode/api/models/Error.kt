/*
 * Carries an error code and an optional message, defaulting to 0 and null.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Error(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("message")
        val message: String? = null
)
