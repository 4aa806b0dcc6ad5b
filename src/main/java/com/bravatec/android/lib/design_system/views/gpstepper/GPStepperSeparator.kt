/*
 * A connector between stepper circles whose background color follows its mode.
 */
package com.bravatec.android.lib.design_system.views.gpstepper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.design_system.databinding.GpStepperSeparatorBinding
import com.bravatec.android.lib.design_system.extension.color
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperSeparatorMode

class GPStepperSeparator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val viewBinding = GpStepperSeparatorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The initial value does not run the setter, so the layout's own background shows until mode
     * is first assigned; GPStepper assigns it as soon as it creates each separator.
     */
    var mode: GPStepperSeparatorMode = GPStepperSeparatorMode.PREVIOUS
        set(value) {
            field = value
            viewBinding.root.setBackgroundColor(context.color(value.color))
        }

}
