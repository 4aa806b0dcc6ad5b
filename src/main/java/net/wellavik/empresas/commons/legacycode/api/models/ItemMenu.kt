/*
 * Describes one menu entry from JSON with optional anchor, link, icon and badge strings; submenu
 * nests entries of the same type, forming a tree.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class ItemMenu (
        @SerializedName("anchor")
        val anchor: String? = null,
        @SerializedName("link")
        val link: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("badge")
        var badge: String? = null,
        @SerializedName("submenu")
        val submenu: List <ItemMenu>? = null
)
