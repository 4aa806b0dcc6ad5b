/*
 * Loads an image from a URL with Glide and sets it as the icon of one menu item of a
 * BottomNavigationView, optionally cropped to a circle and ringed through createBitmapWithBorder.
 * Nothing is loaded, and no callback fires, when the context fails isValid or the id is not in the
 * menu. onSuccess runs after the icon has been set; onError runs when Glide reports a failure or
 * when starting the request throws.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.loadImage(
    url: String,
    menuItemId: Int,
    circle: Boolean = true,
    borderIconOptions: BorderIconOptions? = null,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    try {
        this.context?.takeIf { it.isValid() }?.run {
            this@loadImage.menu.findItem(menuItemId)?.let { tabItem ->
                // Load icon
                Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .run {
                        // circleCrop is added only when circle is true; otherwise the request
                        // builder passes through unchanged.
                        this.takeIf { circle }
                            ?.circleCrop()
                            ?: this
                    }
                    .into(
                        object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Clears the icon tint for the whole view, not just this item, so
                                // the loaded bitmap keeps its own colours.
                                this@loadImage.itemIconTintList = null

                                // With border options the icon is a new bitmap larger than the
                                // loaded one by twice the border size on each side.
                                borderIconOptions?.let { options ->
                                    resource.createBitmapWithBorder(
                                        options.borderSize,
                                        options.borderColor
                                    ).also { bitmap ->
                                        tabItem.icon = BitmapDrawable(this@loadImage.resources, bitmap)
                                    }
                                } ?: run {
                                    tabItem.icon = BitmapDrawable(this@loadImage.resources, resource)
                                }
                                onSuccess?.invoke()
                            }

                            // Nothing happens when the load is cleared, so the icon set earlier
                            // stays in place.
                            override fun onLoadCleared(placeholder: Drawable?) = Unit

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                onError?.invoke()
                                // The callback runs before the base class handles the error
                                // drawable.
                                super.onLoadFailed(errorDrawable)
                            }
                        }
                    )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        onError?.invoke()
    }
}
