package com.bravatec.android.lib.android.classes

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import java.io.IOException
import java.io.InputStream

/**
 * Decodes an SVG internal representation from an {@link java.io.InputStream}.
 */
class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Accepts every stream, so a non-SVG stream fails inside decode rather than being skipped
     * here.
     */
    override fun handles(source: InputStream, options: Options) = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
        try {
            with(SVG.getFromInputStream(source)) {
                // Int.MIN_VALUE is Glide's original-size marker; in that case the SVG keeps its
                // own document size.
                if (width != Int.MIN_VALUE) {
                    documentWidth = width.toFloat()
                }
                if (height != Int.MIN_VALUE) {
                    documentHeight = height.toFloat()
                }

                SimpleResource(this)
            }
        } catch (ex: Throwable) {
            // Any parse failure is rethrown as the IOException Glide's decode expects, with the
            // original cause attached.
            throw IOException("Cannot load SVG from stream", ex)
        }
}
