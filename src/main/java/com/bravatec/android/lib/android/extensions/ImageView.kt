/*
 * Loads images into an ImageView from drawable or mipmap resource names, and from URLs through
 * Glide. loadUrl sends URLs that isRemoteSvg accepts to a PictureDrawable request with
 * SvgSoftwareLayerSetter as listener. It sends every other URL through a drawable request that
 * forwards Glide results to optional callbacks. loadUrlWithTarget instead hands a decoded bitmap
 * to callbacks without setting it on the view.
 */
package com.bravatec.android.lib.android.extensions

import com.bumptech.glide.load.engine.GlideException
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bravatec.android.lib.android.classes.GlideApp
import com.bravatec.android.lib.android.classes.SvgSoftwareLayerSetter

fun ImageView.drawableOrGone(drawable: Drawable?) {
    setImageDrawable(drawable)
    this visibleOrGone (drawable != null)
}

fun ImageView.loadDrawable(drawableName: String?) {
    // Resource names cannot contain "&", so "salt&pepper" is looked up as "saltandpepper". A
    // result of 0 is treated as not found and clears the image rather than keeping the previous
    // one.
    context.getResourceIdFromDrawable(drawableName?.replace("&", "and")).apply {
        if (this != 0) {
            setImageResource(this)
        } else {
            setImageDrawable(null)
        }
    }
}

fun ImageView.loadMipmap(mipmapName: String?) {
    context.getResourceIdFromMipmap(mipmapName?.replace("&", "and")).apply {
        if (this != 0) {
            setImageResource(this)
        } else {
            setImageDrawable(null)
        }
    }
}

/**
 * Building the request and loading it are guarded separately, and any throwable in either is only
 * printed, so such failures never reach onError. Success and error are reported only through the
 * SvgSoftwareLayerSetter listener.
 */
private fun ImageView.loadRemoteSvg(
    url: String?,
    centerCrop: Boolean = false,
    immediate: Boolean = false,
    onSuccess: ((Drawable) -> Unit)? = null,
    onError: ((Exception?) -> Unit)? = null
) {
    try {
        val request = GlideApp.with(context)
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter(onSuccess, onError))
            .apply { if (centerCrop) centerCrop() }
            .apply { if (immediate) priority(Priority.IMMEDIATE) }
        try {
            request.load(Uri.parse(url)).into(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun ImageView.loadUrl(
    url: String?,
    centerCrop: Boolean = false,
    onSuccess: ((Drawable) -> Unit)? = null,
    onError: ((Exception?) -> Unit)? = null,
    placeholderDrawableId: Int? = null,
    immediate: Boolean = false,
    original: Boolean = false
) {
    // A null url or a context failing isValid loads nothing and calls neither callback.
    if (url != null && context.isValid()) {
        if (url.isRemoteSvg()) {
            loadRemoteSvg(url, centerCrop, immediate, onSuccess, onError)
        } else {
            Glide.with(this).load(url).apply {
                if (centerCrop) centerCrop()
                placeholderDrawableId?.let { placeholder(it) }
                if (immediate) priority(Priority.IMMEDIATE)
                // Int.MIN_VALUE keeps the original image size
                if (original) override(Int.MIN_VALUE)
            }.listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    onError?.invoke(e)
                    // Returning true marks the failure as handled, so Glide does not set an error
                    // drawable on the view itself.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onSuccess?.invoke(resource)
                    // Returning false lets Glide still put the drawable into the ImageView after
                    // onSuccess runs.
                    return false
                }
            }).into(this)
        }
    }
}

/**
 * The bitmap goes to a CustomTarget, not into this view, so the caller shows it from onSuccess;
 * Glide.with(this) still ties the request to the view's lifecycle. After onReset the bitmap should
 * no longer be used.
 */
fun ImageView.loadUrlWithTarget(
    url: String?,
    onStart: (() -> Unit)? = null,
    onSuccess: ((Bitmap) -> Unit)? = null,
    onReset: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    if (url != null && context.isValid()) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    onStart?.invoke()
                }
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                ) {
                    onSuccess?.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    onReset?.invoke()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onError?.invoke()
                }
            })
    }
}

fun ImageView.setTintColor(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
