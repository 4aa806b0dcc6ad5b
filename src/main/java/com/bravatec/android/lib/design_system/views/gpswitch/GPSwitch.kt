/*
 * Reads optional thumb and track tint resource ids from XML attributes and applies them to a
 * SwitchCompat. Each id goes through a property setter that turns it into a ColorStateList, or
 * falls back to the default tint when the id is -1.
 */
package com.bravatec.android.lib.design_system.views.gpswitch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.extension.defaultThumbTint
import com.bravatec.android.lib.design_system.extension.defaultTrackTint
import androidx.core.content.ContextCompat

class GPSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    private var customThumbTint: Int = -1
        set(value) {
            field = value
            // The check reads the field just assigned, so -1 selects defaultThumbTint and any
            // other id is resolved through ContextCompat.
            thumbTintList = value.takeIf { this.customThumbTint != -1 }?.let {
                ContextCompat.getColorStateList(this.context, it)
            } ?: this.defaultThumbTint
        }


    private var customTrackTint: Int = -1
        set(value) {
            field = value
            trackTintList = value.takeIf { this.customTrackTint != -1 }?.let {
                ContextCompat.getColorStateList(this.context, it)
            } ?: this.defaultTrackTint
        }

    init {
        // Without attrs neither setter runs, so SwitchCompat's own tints stay in place.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GPSwitch)
            customThumbTint = typedArray.getResourceId(R.styleable.GPSwitch_customThumbTint, -1)
            customTrackTint = typedArray.getResourceId(R.styleable.GPSwitch_customTrackTint, -1)
            typedArray.recycle()
        }
    }
}
