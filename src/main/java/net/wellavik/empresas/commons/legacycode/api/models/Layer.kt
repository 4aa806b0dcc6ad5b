/*
 * Holds a layer's settings read from JSON: a show flag, store, title, message and a layerButtons
 * string array.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only layerButtons lacks a default and must be passed when building one in code.
 */
class Layer (
        @SerializedName("showLayer")
        val showLayer: Boolean? = null,
        @SerializedName("layerStore")
        val layerStore: String? = null,
        @SerializedName("layerTitle")
        val layerTitle: String? = null,
        @SerializedName("layerMessage")
        val layerMessage: String? = null,
        @SerializedName("layerButtons")
        val layerButtons: Array<String>
)
