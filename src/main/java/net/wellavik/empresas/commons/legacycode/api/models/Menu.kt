/*
 * Wraps a parsed menu list and vendor entry; private setters leave them read-only outside.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import com.google.gson.annotations.SerializedName

class Menu {
    @SerializedName("menu")
    var menu: List <ItemMenu>? = null
        private set

    @SerializedName("vendor")
    var vendor: VendorMenu? = null
        private set
}
