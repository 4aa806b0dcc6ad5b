/*
 * Converts a decoded SVG held in a Glide resource into a PictureDrawable. It renders the SVG to a
 * Picture and wraps the drawable in a new SimpleResource.
 */
package com.bravatec.android.lib.android.classes

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/**
 * Convertes an SVG internal representation to an Android-compatible one ([PictureDrawable]).
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable>? =
        try {
            val svg = toTranscode.get()
            val picture = svg.renderToPicture()
            val drawable: PictureDrawable = PictureDrawable(picture)
            SimpleResource<PictureDrawable>(drawable)
        } catch (ex: Throwable) {
            // Any failure while reading or rendering the SVG returns null instead of throwing.
            null
        }
}
