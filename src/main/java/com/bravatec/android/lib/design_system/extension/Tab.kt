/*
 * Drives tabs whose custom view is the gp_tab layout, which is expected to hold views with ids
 * icon, image and badge. newGPTab creates such a tab, setGPIcon fills its icon, setBadge writes a
 * capped count, and loadUrl loads a circular image from a URL, switching between image and icon by
 * outcome. The helpers other than newGPTab find their views in customView and skip the work when
 * it or the needed view is absent.
 */
package com.bravatec.android.lib.design_system.extension

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.bravatec.android.lib.design_system.R

// ####################
// Goodpack Tab
// ####################

/**
 * Load [url] into the tab image, showing the tab icon instead when the image can't be shown
 * */
public fun TabLayout.Tab.loadUrl(url: String?) {
    val iconView = customView?.findViewById<ImageView?>(R.id.icon)
    customView?.findViewById<ImageView?>(R.id.image)?.let { imageView ->
        if (url == null || !imageView.context.isValid()) {
            iconView?.visible()
            imageView.invisible()
            return
        }

        // Exceptions thrown while building or starting the request fall back to the icon here;
        // failures found later arrive in onLoadFailed.
        runCatching {
            Glide.with(imageView.context).load(url)
                .placeholder(icon)

                .circleCrop()
                .listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            iconView?.visible()
                            imageView.invisible()

                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: com.bumptech.glide.load.DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            iconView?.invisible()
                            imageView.visible()

                            return false
                        }
                    },
                )
                .into(imageView)
        }.getOrElse {
            iconView?.visible()
            imageView.invisible()
        }
    }
}

/**
 * The tab is only created, not added; the caller still adds it to the layout.
 */
public fun TabLayout.newGPTab(): TabLayout.Tab {
    return this.newTab()
        .apply { setCustomView(R.layout.gp_tab) }
}

/**
 * Update badge of the tab.
 * @param number to show
 * @param threshold above which "[threshold]+" is shown instead of [number]
 */
public fun TabLayout.Tab.setBadge(
    number: Int,
    threshold: Int? = null,
) {
    customView?.findViewById<TextView?>(R.id.badge)?.let {
        // Example with threshold 99: 42 shows "42" and 150 shows "99+"; without a threshold the
        // number is shown as is.
        it.text = threshold?.let { v ->
            number.toString().takeIf { number <= v } ?: "$v+"
        } ?: number.toString()
        // Zero or a negative number hides the badge, though its text is still updated.
        it.visibleOrGone(number > 0)
    }
}

/**
 * @param drawableId Resource id of icon
 */
public fun TabLayout.Tab.setGPIcon(drawableId: Int): TabLayout.Tab {
    return setGPIcon(androidx.core.content.ContextCompat.getDrawable(view.context, drawableId))
}

public fun TabLayout.Tab.setGPIcon(drawable: Drawable?): TabLayout.Tab {
    customView?.findViewById<ImageView?>(R.id.icon)?.setImageDrawable(drawable)
    return this
}
