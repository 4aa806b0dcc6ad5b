/*
 * String extensions for file copying, QR codes, downloads, HTML, capitalisation, MIME types, URLs,
 * number and date formatting. Most catch their own failures and return null, an empty list or the
 * input, or call an error callback, instead of throwing. The download function runs on a new
 * thread and reports through its callback there.
 */
package com.bravatec.android.lib.android.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import android.webkit.MimeTypeMap
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

fun String.copyToDownloadFolder(
    subFolder: String? = null,
    onSuccess: (String) -> Unit,
    onError: () -> Unit
) {
    runCatching {
        val file = File(this)
        val downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // A non-empty subFolder adds a path segment, so "docs" gives the Downloads folder plus
        // "/docs". A null or empty subFolder keeps the Downloads folder itself.
        val destinationDir = "$downloadFolder${subFolder?.takeIf { it.isNotEmpty() }?.let { "/$it" }.orEmpty()}"
        return@runCatching File(destinationDir, file.name).apply {
            file.copyTo(this, overwrite = true)
        }.also {
            // onSuccess runs inside runCatching, so an exception it throws also calls onError.
            onSuccess(it.absolutePath)
        }
    }.onFailure {
        onError()
    }
}

@Throws(WriterException::class)
fun String.createQrBitmap(size: Int): Bitmap? {
    val hints = mapOf(EncodeHintType.MARGIN to 0)
    // An IllegalArgumentException from encoding returns null, while a WriterException reaches the
    // caller.
    return try {
        val result = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, size, size, hints)
        createBitmap(result)
    } catch (e: IllegalArgumentException) {
        null
    }
}

private fun createBitmap(grid: BitMatrix): Bitmap {
    val width = grid.width
    val height = grid.height
    val pixels = IntArray(width * height)
    for (y in 0 until height) {
        // Pixels are stored row by row, so (3, 2) in a grid 10 wide sits at index 23.
        val offset: Int = y * width
        for (x in 0 until width) {
            pixels[offset + x] = if (grid.get(x, y)) Color.BLACK else Color.WHITE
        }
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    return bitmap
}

/**
 * Blocks a new thread on Glide's future and calls callback on that thread. It passes null when the
 * context is not valid or the load fails.
 */
fun String.download(context: Context?, callback: (File?) -> Unit) = Thread {
    runCatching {
        context.takeIf { it.isValid() }?.apply {
            val file = Glide.with(this)
                .asFile()
                .load(this@download)
                .submit()
                .get()
            callback(file)
        } ?: callback(null)
    }.onFailure {
        it.printStackTrace()
        callback(null)
    }
}.start()

fun String.fromHtml(): String = Html.fromHtml(
    this,
    Html.FROM_HTML_MODE_LEGACY
).toString()

fun String.getCapitalize(): String {
    if (this.isEmpty()) return this

    val buffer = StringBuilder()
    // Each whitespace sets capitalizeNext again, and only a letter clears it, so digits pass
    // through unchanged: "hi 2nd" gives "Hi 2Nd".
    var capitalizeNext = true
    for (currentChar in this.toCharArray()) {
        if (capitalizeNext && Character.isLetter(currentChar)) {
            buffer.append(Character.toUpperCase(currentChar))
            capitalizeNext = false
            continue
        } else if (Character.isWhitespace(currentChar)) capitalizeNext = true
        buffer.append(currentChar)
    }

    return buffer.toString()
}

fun String?.getMimeFromFileName(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

fun String?.getResourceName(): String {
    var resourceName = ""
    try {
        // Image extensions are removed wherever they occur, and hyphens become underscores, so
        // "ic-star.png" gives "ic_star".
        resourceName = this.orEmpty()
            .replace(".png", "")
            .replace(".jpg", "")
            .replace(".jpeg", "")
            .replace("-", "_")
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return resourceName
}

fun String.isRemoteSvg(): Boolean = isValidUrl() && this.endsWith(".svg")

fun String.isValidUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

fun String.queryParameters(parameterName: String): List<String> {
    return runCatching {
        val uri = Uri.parse(this)
        uri.getQueryParameters(parameterName) ?: emptyList()
    }.getOrDefault(emptyList())
}

fun String.queryParametersSet(parameterName: String): Set<String> {
    return queryParameters(parameterName).toSet()
}

fun String.removeDecimals(locale: Locale): String = (NumberFormat.getInstance(locale) as? DecimalFormat)?.run {
    applyPattern("#,###")
    format(this@removeDecimals.toDouble())
} ?: this

fun String.toDateWithTimeZone(format: String, inputTimeZone: String = "UTC", outputTimeZone: String): Date? {
    return runCatching {
        val formatter = DateTimeFormatter.ofPattern(format)
        // Reads the text as wall-clock time in inputTimeZone and moves it to outputTimeZone. It
        // then formats the result and parses that text in the default zone, so 10:00 UTC with a
        // UTC+2 output gives 12:00 on the device clock.
        val zdtInstanceAtOffset = LocalDateTime
            .parse(this, formatter)
            .atZone(ZoneId.of(inputTimeZone))
        val zdtInstanceAtSameInstant = zdtInstanceAtOffset.withZoneSameInstant(ZoneId.of(outputTimeZone))
        val dateTime = zdtInstanceAtSameInstant.format(formatter)
        return@runCatching SimpleDateFormat(format).parse(dateTime)
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()
}

fun String.toHtml(): Spanned = Html.fromHtml(
    this,
    Html.FROM_HTML_MODE_LEGACY
)
