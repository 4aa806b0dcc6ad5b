/*
 * Upload reply holding an error code, callback and message, which default to 0 and empty strings.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class UploadResponse(
        @SerializedName("errorCode")
        val errorCode: Int = 0,
        @SerializedName("callback")
        val callback: String = "",
        @SerializedName("message")
        val message: String = ""
)
