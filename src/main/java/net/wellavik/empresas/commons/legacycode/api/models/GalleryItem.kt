/*
 * Models one gallery entry that Android can pass between components as a Parcelable, and can also
 * be built in bulk from JSON. The companion parser reads a "gallery" array and returns the items
 * ordered by position. Title and description are stored raw and become plain text only when read.
 */
package net.wellavik.empresas.commons.legacycode.api.models

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import org.json.JSONException
import org.json.JSONObject

class GalleryItem(

        val type: String?,
        val url: String?,
        var position: Int,
        private val rawTitle: String?,
        private val rawDescription: String?

) : Parcelable {

    /**
     * Decoded again on every read, so the HTML is converted each time; null raw text gives null.
     */
    val description: String?
        get () = rawDescription?.let { Html.fromHtml(it).toString() }

    val title: String?
        get () = rawTitle?.let { Html.fromHtml(it).toString() }

    /**
     * Reads fields in the order writeToParcel writes them, raw text included, so the getters still
     * decode after unparceling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeInt(position)
        parcel.writeString(rawTitle)
        parcel.writeString(rawDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Null input or a missing "gallery" key gives an empty list; a bad entry stops the loop,
         * but items already added are kept.
         */
        fun serializeGalleryItems(json: String?): List<GalleryItem> {

            val result: MutableList<GalleryItem> = mutableListOf()

            try {
                if (json != null) {

                    val jsonGalleries = JSONObject(json)
                    val galleries = jsonGalleries.getJSONArray("gallery")

                    for (i in 0 until galleries.length()) {
                        val galerie = galleries.getJSONObject(i)

                        // Type, url, position and title must be present or a JSONException is
                        // thrown; only a missing description becomes null.
                        result.add(GalleryItem(
                                galerie.getString("type"),
                                galerie.getString("url"),
                                galerie.getInt("position"),
                                galerie.getString("title"),
                                if (galerie.has("description")) galerie.getString("description") else null
                        ))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Positions 3, 1, 2 come back as 1, 2, 3; equal positions keep array order because
            // sortedBy is stable.
            return result.sortedBy { it.position }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GalleryItem> {
            override fun createFromParcel(parcel: Parcel): GalleryItem {
                return GalleryItem(parcel)
            }

            override fun newArray(size: Int): Array<GalleryItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
