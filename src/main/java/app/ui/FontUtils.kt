/*
 * Loads Typefaces from the app's font resources by name, looked up at runtime in this package,
 * with fixed-name shortcuts for bold, light and regular that Java can call statically.
 */
package app.ui

import androidx.core.content.res.ResourcesCompat

import android.content.Context
import android.graphics.Typeface

object FontUtils {
    fun loadFont(context: Context, fontName: String): Typeface {
        val fontId: Int = context.resources.getIdentifier(fontName, "font", context.packageName)

        val typeface = ResourcesCompat.getFont(context, fontId)
        // A null from getFont falls back to Typeface.DEFAULT, so callers always get a usable
        // Typeface.
        return typeface ?: Typeface.DEFAULT
    }

    @JvmStatic
    fun getBoldFont(context: Context): Typeface {
        return loadFont(context, "proximanovabold")
    }

    @JvmStatic
    fun getLightFont(context: Context): Typeface {
        return loadFont(context, "proximanovalight")
    }

    @JvmStatic
    fun getRegularFont(context: Context): Typeface {
        return loadFont(context, "proximanovaregular")
    }
}
