package app.preferences

import android.content.Context
import app.ui.PrefsHelper

/**
 * The web tabs' stored settings, kept in the default shared preferences through PrefsHelper.
 */
class AppPreferences(private val context: Context) {
    /**
     * Reads as null when nothing is stored under storefrontId.
     */
    var storefrontId: String?
        get() = PrefsHelper.getString(context, "storefrontId", null)
        set(value) = PrefsHelper.putString(context, "storefrontId", value)
}
