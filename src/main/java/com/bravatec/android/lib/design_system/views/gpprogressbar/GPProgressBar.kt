/*
 * A ProgressBar whose filled part is tinted from a color resource id stored in color. The
 * constructor reads an optional progressColor XML attribute and assigns it to color, whose setter
 * finds the progress layer and applies the tint.
 */
package com.bravatec.android.lib.design_system.views.gpprogressbar

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import com.bravatec.android.lib.design_system.R

class GPProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attributeSet, defStyleAttr) {

    /**
     * Holds a color resource id, not a resolved color. The initializer skips the setter, so this
     * default is not applied to the drawable until color is assigned.
     */
    var color = R.color.color_primary_400
        set(value) {
            field = value
            // Only a layered progress drawable is tinted, and only its progress layer; any other
            // drawable makes this a no-op.
            val layerDrawable = progressDrawable as? LayerDrawable
            layerDrawable?.findDrawableByLayerId(
                android.R.id.progress
            )?.apply {
                setTint(
                    ContextCompat.getColor(
                        context,
                        field
                    )
                )
            }
        }

    init {
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.GPProgressBar
            )

            // -1 marks the attribute as absent, so only a supplied resource runs the setter and
            // its tint.
            typedArray.getResourceId(
                R.styleable.GPProgressBar_progressColor, -1
            ).takeIf { resourceId -> resourceId != -1 }?.also { resourceId ->
                color = resourceId
            }

            typedArray.recycle()
        }
    }

}
