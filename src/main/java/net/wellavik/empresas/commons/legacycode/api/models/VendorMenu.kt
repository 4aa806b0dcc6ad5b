/*
 * Holds one vendor menu record whose properties Gson fills from the JSON keys named beside them.
 * Each property has a default, and updates replace values on this same object in place.
 * hasValidData treats a non-null isLogged as the sign that the data is usable.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these properties, since SerializedName binds each one to the
 * JSON key written beside it.
 */
@Keep
data class VendorMenu(
    @SerializedName("isLogged") var isLogged: Boolean? = false,
    @SerializedName("urlEscaparate") var urlEscaparate: String? = null,
    @SerializedName("logo") var logo: String? = null,
    @SerializedName("nombre") var nombre: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("numPendingLeads") var numPendingLeads: Int = 0,
    @SerializedName("numReviews") var numReviews: Int = 0,
    @SerializedName("faqsPendientes") var faqsPendientes: String? = null,
    @SerializedName("numPromos") var numPromos: String = "",
    @SerializedName("numEventos") var numEventos: String = "",
    @SerializedName("packName") var packName: String? = null
) {
    /**
     * isLogged defaults to false, so this returns false only after isLogged is set to null, for
     * example by an explicit JSON null or by copying from such an instance.
     */
    fun hasValidData(): Boolean {
        return this.isLogged != null
    }

    /**
     * Overwrites all eleven properties with newData's values, nulls included, so an absent value
     * replaces the current one instead of keeping it; anyone holding this reference sees the new
     * values.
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
