package com.bravatec.android.lib.android.classes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.bravatec.android.lib.android.extensions.toCacheFile
import com.bravatec.android.lib.android.extensions.toFile
import java.io.File

/** Folder of [Context.getCacheDir] that holds the copies of the files picked for upload. */
private const val UPLOADS_DIR = "uploads"

/** The uploads cache folder, created when missing. */
fun Context.getUploadsCacheDir(): File = File(cacheDir, UPLOADS_DIR).apply { mkdirs() }

/** Copies the content of this uri into the uploads cache folder. */
fun Uri.toUploadsCacheFile(context: Context): File? = toCacheFile(context, UPLOADS_DIR)

/** Deletes [file] when it is in the uploads cache folder; other files are kept. */
fun Context.deleteFileIfIsFromCacheUploadsDir(file: File): Boolean =
    file.canonicalFile.parentFile == getUploadsCacheDir().canonicalFile && file.delete()

/** A file named [name] (its last segment) in this folder, or null without a name. */
fun File.generateFileName(name: String?): File? =
    name?.let { File(it).name }?.takeIf { it.isNotBlank() }?.let { File(this, it) }

/** The last segment of a path or URL, without its query, or null when empty. */
fun String.getFileNameFromPath(): String? =
    substringBefore('?').substringAfterLast('/').takeIf { it.isNotEmpty() }

/**
 * Writes [bitmap] as a JPEG to [file], turned upright by the EXIF orientation of [sourcePath].
 * [recycle] false leaves [bitmap] to its owner (e.g. Glide).
 */
fun copyImageToFile(bitmap: Bitmap, sourcePath: String?, file: File, quality: Int, recycle: Boolean): File? {
    // No source path, or EXIF that can't be read, gives 0 and leaves the image as it is.
    val degrees = sourcePath?.let { runCatching { ExifInterface(it).rotationDegrees }.getOrNull() } ?: 0
    // Only a nonzero angle makes a rotated copy; the filter smooths the pixels when the matrix
    // turns or scales the image.
    val upright = if (degrees == 0) bitmap else Bitmap.createBitmap(
        bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees.toFloat()) }, true
    )
    return upright.toFile(file, Bitmap.CompressFormat.JPEG, quality).also {
        // The rotated copy belongs to this function and is always freed after writing. The
        // identity check keeps the caller's bitmap when recycle is false.
        if (upright !== bitmap) upright.recycle()
        if (recycle) bitmap.recycle()
    }
}
