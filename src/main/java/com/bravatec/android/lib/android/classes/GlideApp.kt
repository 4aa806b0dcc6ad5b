package com.bravatec.android.lib.android.classes

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.RequestManager
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream

/**
 * The app's Glide module: registers [SvgDecoder] and [SvgDrawableTranscoder] so that `.svg` sources
 * load as [PictureDrawable]. Glide finds it through com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
@GlideModule
class SvgModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The decoder reads an InputStream into an SVG, and the transcoder turns that SVG into a
        // PictureDrawable. Both are needed for an svg source to reach a PictureDrawable target.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }

    /**
     * Glide then skips GlideModules declared in the manifest, so only the annotated modules apply.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    /**
     * Glide's default options are kept.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) = Unit
}

/**
 * Glide's generated API for [SvgModule] (glide:compiler's GlideApp, which kapt can't build here), with the
 * member its callers use.
 */
object GlideApp {
    /**
     * Glide.with uses the registered module, so requests made here can load svg through SvgModule.
     */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
