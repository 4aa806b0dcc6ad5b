package com.bravatec.android.lib.design_system.classes

import android.content.Context
import com.bravatec.android.lib.design_system.R
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig

class EmojiCompatInitializer {
    /**
     * This sets up a downloadable font. The digests in the certificate array must match the
     * provider's signing certificates, or the font will not be supplied.
     */
    fun setUp(context: Context) {
        // Request the emoji font from the Google Play Services font provider
        val fontRequest = FontRequest(
            // The authority for the Font Provider used to query for fonts and metadata.
            "com.google.android.gms.fonts",
            // The package for the Font Provider used to query for fonts and metadata.
            "com.google.android.gms",
            // The query used to request the font.
            "Noto Color Emoji Compat",
            // The id of an array resource which contains the digest for each intermediate certificate you pin.
            R.array.com_google_android_gms_fonts_certs
        )

        // Initialize the emoji configuration
        val config = FontRequestEmojiCompatConfig(context, fontRequest).setReplaceAll(true)

        EmojiCompat.init(config)
    }
}
