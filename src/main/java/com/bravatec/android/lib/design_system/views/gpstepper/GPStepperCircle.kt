/*
 * A single stepper dot whose fill color follows its mode, starting as NEXT.
 */
package com.bravatec.android.lib.design_system.views.gpstepper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bravatec.android.lib.design_system.databinding.GpStepperCircleBinding
import com.bravatec.android.lib.design_system.extension.color
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperCircleMode

class GPStepperCircle @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Declared before init so the binding exists when init assigns mode; the two-argument inflate
     * adds the layout's views to this frame.
     */
    private val viewBinding = GpStepperCircleBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    var mode: GPStepperCircleMode = GPStepperCircleMode.CURRENT
        set(value) {
            field = value
            (viewBinding.circle.background?.mutate() as? GradientDrawable)?.apply {
                setColor(context.color(value.color))
            }
        }

    init {
        mode = GPStepperCircleMode.NEXT
    }

}
