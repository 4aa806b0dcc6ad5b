/*
 * Extension functions that write a Bitmap to a file, scale it by pixel count, by width or to fit a
 * screen orientation, draw it inside a circle with a coloured ring, or rotate it. The scaling
 * helpers go through Bitmap.createScaledBitmap and may then recycle the source, so a caller
 * passing recycle as true must not draw from the source afterwards. File writing and rotation
 * print any Throwable and return null instead of throwing.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Encodes into a memory buffer before opening the file, so the file is only created or truncated
 * after encoding has run; any Throwable, including a failed write, prints its stack trace and
 * yields null.
 */
fun Bitmap.toFile(file: File, format: Bitmap.CompressFormat, quality: Int): File? {
    return try {
        val bos = ByteArrayOutputStream()
        this.compress(format, quality, bos)
        val bitmapData = bos.toByteArray()

        FileOutputStream(file).use { fos ->
            fos.write(bitmapData)
            fos.flush()
        }
        file
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

fun Bitmap.resizeToMpx(maxMpx: Int, recycle: Boolean = true): Bitmap {
    // maxMpx is in megapixels, e.g. 2 gives a limit of 2,000,000 pixels.
    val maxMpxInt = maxMpx * 1_000_000
    val actualMpx = this.width * this.height
    if (actualMpx > maxMpxInt) {
        // Since width * height = ratio * height², a height of sqrt(limit / ratio) keeps the area
        // at the limit. E.g. 4000x3000 with maxMpx 2: ratio 1.333, height 1224, width 1632, about
        // 1,997,568 pixels; truncation keeps it under the limit.
        val ratio = this.width / this.height.toDouble()
        val newHeight = sqrt(maxMpxInt / ratio)
        return Bitmap.createScaledBitmap(
            this,
            (newHeight * ratio).toInt(),
            newHeight.toInt(),
            true
        ).also { newBitmap ->
            if (recycle) {
                this.recycle()
            }
        }
    }
    // Images already within the limit come back unchanged and are never recycled.
    return this
}

/**
 * The width is fixed by the caller and the height follows the source proportions, e.g. 1200x800
 * with targetWidth 600 gives a ratio of 1.5 and a height of 400; a zero height counts as 1.
 */
fun Bitmap.resize(targetWidth: Int, recycle: Boolean = true): Bitmap {
    // Calculate aspect ratio.
    val aspectRatio = width.toFloat() / (height.takeIf { it > 0 } ?: 1)

    // Calculate target height maintaining aspect ratio.
    val targetHeight = (targetWidth / aspectRatio).roundToInt()

    // Resize the original bitmap. At the same size an immutable source is itself the result, and
    // is then not recycled.
    return Bitmap.createScaledBitmap(this, targetWidth, targetHeight, false).also { newBitmap ->
        if (recycle && newBitmap !== this) {
            this.recycle()
        }
    }
}

fun Bitmap.createThumbnail(
    screenWidth: Int,
    screenHeight: Int,
    ratio: Float,
    size: Float,
    recycle: Boolean = false
): Bitmap {
    // On a landscape screen the height is fixed at size * ratio and the width follows the bitmap's
    // proportions; on a portrait or square screen the width is fixed instead. E.g. a 400x200
    // bitmap, portrait screen, size 100, ratio 1 gives 100x50.
    val height: Int = if (screenWidth > screenHeight) {
        (size * ratio).toInt()
    } else {
        (size / this.width * this.height * ratio).toInt()
    }

    val width: Int = if (screenWidth > screenHeight) {
        (size / this.height * this.width * ratio).toInt()
    } else {
        (size * ratio).toInt()
    }

    // Resize the original bitmap; a source that is itself the result is not recycled.
    return Bitmap.createScaledBitmap(this, width, height, false).also { newBitmap ->
        if (recycle && newBitmap !== this) {
            this.recycle()
        }
    }
}

fun Bitmap.createBitmapWithBorder(borderSize: Float, borderColor: Int): Bitmap {
    // The output grows by twice the border on each axis and the source is drawn offset by
    // borderSize, e.g. 100x80 with border 4 gives 108x88, centre (54, 44), radius 40.
    val doubleBorderSize = (2 * borderSize).toInt()

    val circleCenterX = (this.width / 2)
    val circleCenterY = (this.height / 2)
    val radius = min(circleCenterX, circleCenterY).toFloat()

    val circleCenterWithBorderX = circleCenterX + borderSize
    val circleCenterWithBorderY = circleCenterY + borderSize

    val output = Bitmap.createBitmap(
        this.width + doubleBorderSize,
        this.height + doubleBorderSize,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(output)
    canvas.drawARGB(0, 0, 0, 0)

    val colorPaint = Paint()
    colorPaint.isAntiAlias = true
    colorPaint.style = Paint.Style.FILL
    // The filled circle acts as a mask: with SRC_IN the source pixels are kept only where the
    // circle is opaque, so the corners stay transparent.
    canvas.drawCircle(circleCenterWithBorderX, circleCenterWithBorderY, radius, colorPaint)
    colorPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, borderSize, borderSize, colorPaint)
    // The transfer mode must be cleared before the ring, or the stroke would also be limited to
    // the masked area.
    colorPaint.xfermode = null

    colorPaint.style = Paint.Style.STROKE
    colorPaint.color = borderColor
    colorPaint.strokeWidth = borderSize
    canvas.drawCircle(circleCenterWithBorderX, circleCenterWithBorderY, radius, colorPaint)

    return output
}

/**
 * The source is recycled on success, so callers must not reuse it, unless it is itself the result
 * (an immutable bitmap turned by 0 degrees).
 */
fun Bitmap.rotate(rotation: Float): Bitmap? {
    return try {
        val matrix = Matrix()
        matrix.postRotate(rotation)
        // The matrix rotates about the origin and the result is sized to the rotated bounds, e.g.
        // 90 degrees swaps width and height.
        Bitmap.createBitmap(this, 0, 0, width, height, matrix, true).also {
            if (it !== this) this.recycle()
        }
    } catch (e: Throwable) {
        // On failure the source is not recycled and stays usable.
        e.printStackTrace()
        null
    }
}
