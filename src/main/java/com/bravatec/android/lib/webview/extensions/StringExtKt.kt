package com.bravatec.android.lib.webview.extensions

import android.util.Base64

/**
 * Decodes with the default Base64 flags and the platform default charset.
 */
fun String.getDecodeBase64(): String {
    // need to convert that string to byte array
    val decodedScript = Base64.decode(this, Base64.DEFAULT)
    return String(decodedScript)
}

val String.decodeBase64: String
    @JvmName("decodeBase64Property") get() = getDecodeBase64()
