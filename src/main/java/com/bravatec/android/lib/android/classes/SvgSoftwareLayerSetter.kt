/*
 * Glide request listener that passes a failed load's exception, or the ready drawable, to optional
 * callbacks. Both hooks return false, so Glide still applies the result to the target itself.
 */
package com.bravatec.android.lib.android.classes

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener that forwards the SVG load result to the given callbacks
 */
class SvgSoftwareLayerSetter(
    private val onResourceReady: ((Drawable) -> Unit)? = null,
    private val onLoadFailed: ((Exception?) -> Unit)? = null,
) : RequestListener<PictureDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ) = false.also {
        // The GlideException may be null and is forwarded unchanged. If no callback was given,
        // nothing is called.
        onLoadFailed?.invoke(e)
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ) = false.also {
        // The PictureDrawable is handed to the callback typed as a plain Drawable.
        onResourceReady?.invoke(resource)
    }
}
