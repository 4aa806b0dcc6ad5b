/*
 * Holds one device record read from JSON by Gson, each property bound to the key in its
 * @SerializedName. Every parameter has a default, so Kotlin also gives the class a no-argument
 * constructor, with numbers starting at 0 and text at null. Dates stay as raw strings and are not
 * parsed or checked here.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Device(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("idApp")
        val idApp: Int = 0,
        @SerializedName("idItem")
        val idItem: Int = 0,
        @SerializedName("idCustomUser")
        val idCustomUser: String? = null,
        @SerializedName("deviceToken")
        val deviceToken: String? = null,
        @SerializedName("launchCount")
        val launchCount: Int = 0,
        @SerializedName("active")
        val active: Int = 0,
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("numMessagesSent")
        val numMessagesSent: Int = 0,
        @SerializedName("dateAdded")
        val dateAdded: String? = null,
        @SerializedName("dateUpdate")
        val dateUpdate: String? = null,
        @SerializedName("dateLastLaunched")
        val dateLastLaunched: String? = null,
        @SerializedName("dateLastMessageSent")
        val dateLastMessageSent: String? = null,
        @SerializedName("dateDeactivated")
        val dateDeactivated: String? = null
)
