package com.bravatec.android.lib.design_system.classes

/**
 * An icon given either as a URL to load or as a ready drawable.
 */
sealed class GPIcon {
    /**
     * Holds only the URL; loading it is up to whoever shows the icon.
     */
    class Url(val url: String) : GPIcon()

    class Drawable(val drawable: android.graphics.drawable.Drawable) : GPIcon()
}
