/*
 * Draws a text label as a filter chip that switches between a checked and an unchecked look. init
 * applies the base font, size, background and padding, then reads android:checked from XML. Every
 * assignment to checked restyles the chip's background tint, text color and font.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.extension.toPx
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class GPFilterBarChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The setter restyles on every assignment, even if the value does not change, and stores the
     * value afterwards.
     */
    var checked: Boolean = false
        set(value) {
            prepareStyle(value)
            field = value
        }

    init {
        gravity = Gravity.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.proximanovaregular)
        // The float overload of setTextSize treats the value as sp.
        textSize = 16f
        setBackgroundResource(R.drawable.prism_shape_filter_chip)
        // 15 dp of padding on each side and none vertically, so the height comes from the layout.
        setPadding(15.toPx, 0, 15.toPx, 0)
        attrs?.let { attributeSet ->
            val styledAttrs = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.GPFilterBarChipView,
                defStyleAttr,
                0
            )
            // The assignment goes through the setter, so chips inflated from XML get their styling
            // here; without attrs, prepareStyle is not run during init.
            checked = styledAttrs.getBoolean(R.styleable.GPFilterBarChipView_android_checked, false)
            styledAttrs.recycle()
        }
    }

    private fun prepareStyle(checked: Boolean) {
        val backgroundColor = if (checked) R.color.color_primary_400 else R.color.color_grey_300
        // A checked chip uses the same color resource for its text as for its background tint; an
        // unchecked chip uses grey 600 text on a grey 300 tint.
        val textColor = if (checked) backgroundColor else R.color.color_grey_600
        val textTypeface = if (checked) R.font.proximanovasemibold else R.font.proximanovaregular

        backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))
        typeface = ResourcesCompat.getFont(context, textTypeface)
        setTextColor(ContextCompat.getColor(context, textColor))
    }
}
