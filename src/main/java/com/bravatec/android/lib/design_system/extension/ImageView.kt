/*
 * Sets an ImageView's content while keeping its visibility in step: a drawable or a successful
 * Glide load shows the view, and a null drawable or a failed load hides it. A tint helper recolors
 * the image. loadUrl builds one Glide request in stages (scale transform, optional rotation,
 * optional dontTransform) before attaching the visibility listener and starting the load.
 */
package com.bravatec.android.lib.design_system.extension

import com.bumptech.glide.load.engine.GlideException
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.request.RequestListener
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate

/**
 * Load [Drawable] into [ImageView] and set the view VISIBLE, or GONE if the drawable is null
 * */
public fun ImageView.drawableOrGone(drawable: Drawable?) {
    this.setImageDrawable(drawable)
    this.visibleOrGone(drawable != null)
}

/**
 * Load [url] into [ImageView] using [Glide] and apply transformations depending on [scaleType] if necessary
 * */
public fun ImageView.loadUrl(
    url: String,
    scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_INSIDE,
    transform: Boolean = true,
    degrees: Int? = null,
) {
    // A null context or a destroyed or finishing Activity skips the load, since Glide.with rejects
    // a destroyed Activity.
    if (context.isValid()) {
        var glide = Glide.with(context).load(url)
        // A null scaleType, or any other type such as FIT_XY, adds no scaling transform.
        when (scaleType) {
            ImageView.ScaleType.CENTER_INSIDE -> {
                glide = glide.centerInside()
            }

            ImageView.ScaleType.FIT_CENTER -> {
                glide = glide.fitCenter()
            }

            ImageView.ScaleType.CENTER_CROP -> {
                glide = glide.centerCrop()
            }

            else -> Unit
        }

        // Rotates the loaded image by the given angle.
        degrees?.let { glide = glide.transform(Rotate(it)) }

        // Applied last, dontTransform clears the transforms chosen above, so transform = false
        // also drops degrees.
        if (!transform) {
            glide = glide.dontTransform()
        }
        glide
            .listener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        gone()
                        // Returning false lets Glide still apply its own error handling to the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        visible()
                        // Returning false lets Glide set the image on the view as usual.
                        return false
                    }
                },
            )
            .into(this)
    }
}

/**
 * Set tint color programmatically
 */
public fun ImageView.setTintColor(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
