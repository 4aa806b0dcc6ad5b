package net.wellavik.empresas.commons.legacycode.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep stops shrinking from renaming these properties, since c_2 binds each one to the JSON key
 * written beside it.
 */
@Keep
data class VendorMenu(
    @c_2("isLogged") var isLogged: Boolean? = false,
    @c_2("urlEscaparate") var urlEscaparate: String? = null,
    @c_2("logo") var logo: String? = null,
    @c_2("nombre") var nombre: String? = null,
    @c_2("type") var type: String? = null,
    @c_2("numPendingLeads") var numPendingLeads: Int = 0,
    @c_2("numReviews") var numReviews: Int = 0,
    @c_2("faqsPendientes") var faqsPendientes: String? = null,
    @c_2("numPromos") var numPromos: String = "",
    @c_2("numEventos") var numEventos: String = "",
    @c_2("packName") var packName: String? = null
) {
    /**
     * A payload that omits or nulls isLogged counts as invalid, because the property defaults to
     * false and only an explicit null clears it.
     */
    fun hasValidData(): Boolean {
        return this.isLogged != null
    }

    /**
     * Copies every field, so nulls in newData overwrite existing values rather than being skipped.
     */
    fun updateData(newData: VendorMenu) {
        isLogged = newData.isLogged
        urlEscaparate = newData.urlEscaparate
        logo = newData.logo
        nombre = newData.nombre
        type = newData.type
        numPendingLeads = newData.numPendingLeads
        numReviews = newData.numReviews
        faqsPendientes = newData.faqsPendientes
        numPromos = newData.numPromos
        numEventos = newData.numEventos
        packName = newData.packName
    }
}
