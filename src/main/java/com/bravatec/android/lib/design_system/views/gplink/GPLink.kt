/*
 * Centered text link whose text and optional start icon use mode-based colors. In init the mode is
 * read from XML first, then the icon is set, then the text color is set. Both of those later steps
 * depend on the mode. In destructive mode an icon is kept but not drawn.
 */
package com.bravatec.android.lib.design_system.views.gplink

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.extension.getColorStateList

@SuppressLint("AppCompatCustomView")
class GPLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.style.GPLink
) : TextView(context, attrs, defStyle, R.style.GPLink) {

    private var drawable: Drawable? = null

    private var mode: GPLinkMode =
        GPLinkMode.NORMAL

    init {
        gravity = Gravity.CENTER
        // The padding and the 50 by 50 icon bounds below are raw pixels, not density-scaled.
        compoundDrawablePadding = 18
        attrs?.let { attributes ->
            context.obtainStyledAttributes(attributes, R.styleable.GPLink).also {
                // A missing attribute (-1) or an unknown value maps to null, so the mode stays
                // NORMAL.
                mode = GPLinkMode.valueOf(it.getInt(R.styleable.GPLink_linkMode, -1)) ?: mode
                setDrawable(it.getDrawable(R.styleable.GPLink_android_src))
                it.recycle()
            }
        }
        setTextColor(getColorList())
    }

    /**
     * Each mode pairs a 400 shade for the normal color with a 500 shade for the pressed color.
     */
    private fun getColorList(): ColorStateList {
        val colorNormal = when (mode) {
            GPLinkMode.NORMAL -> R.color.color_primary_400
            GPLinkMode.DESTRUCTIVE -> R.color.color_error_400
        }

        val colorPressed = when (mode) {
            GPLinkMode.NORMAL -> R.color.color_primary_500
            GPLinkMode.DESTRUCTIVE -> R.color.color_error_500
        }

        return getColorStateList(colorNormal, colorPressed)
    }

    private fun setDrawable(drawable: Drawable?) {
        drawable?.also { drawable ->
            if (mode !== GPLinkMode.DESTRUCTIVE) {
                drawable.setTintList(getColorList())
                // Explicit bounds are needed because setCompoundDrawablesRelative draws at the
                // drawable's existing bounds.
                drawable.setBounds(0, 0, 50, 50)
                setCompoundDrawablesRelative(drawable, null, null, null)
            }
        } ?: run {
            this.drawable = null
        }
        // The field is stored whether or not the icon was shown.
        this.drawable = drawable
    }
}
