package com.bravatec.android.lib.webview

internal object TkwwConstants {

    internal const val ABOUT_BLANK = "about:blank"

    /**
     * Visibility and Lock share the same string values, so a value alone does not tell which
     * setting it belongs to.
     */
    internal object UrlMode {
        internal object Visibility {
            const val TOP = "top" // Show only one at the top
            const val BOTTOM = "bottom" // Show only one at the bottom
            const val BOTH = "both" // Show both top and bottom
            const val NONE = "none" // Hide any
        }

        internal object Lock {
            const val TOP = "top" // lock top url
            const val BOTTOM = "bottom" // lock bottom url
            const val BOTH = "both"
            const val NONE = "none"
        }
    }
}
