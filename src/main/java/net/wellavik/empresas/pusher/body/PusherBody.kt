/*
 * Gson model for a pusher payload; every field is an optional string, so a JSON key that is absent
 * leaves its field null.
 */
package net.wellavik.empresas.pusher.body

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming the class and fields, so Gson can still match
 * them by reflection.
 */
@Keep
class PusherBody {
    @SerializedName("eventType")
    var eventType: String? = null

    @SerializedName("counter")
    var counter: String? = null

    @SerializedName("callback")
    var callback: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("published")
    var published: String? = null

    @SerializedName("idLead")
    var idLead: String? = null

    /**
     * Null fields print inside quotes: with only eventType set to "x", the output begins
     * PusherBody{eventType='x', counter='null'.
     */
    override fun toString(): String {
        return ("PusherBody{"
                + "eventType='" + eventType + '\''
                + ", counter='" + counter + '\''
                + ", callback='" + callback + '\''
                + ", body='" + body + '\''
                + ", text='" + text + '\''
                + ", url='" + url + '\''
                + ", published='" + published + '\''
                + ", idLead='" + idLead + '\''
                + '}')
    }
}
