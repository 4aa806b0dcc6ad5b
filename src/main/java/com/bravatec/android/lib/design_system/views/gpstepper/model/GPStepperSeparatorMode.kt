package com.bravatec.android.lib.design_system.views.gpstepper.model

import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.R

/**
 * The look of the line after a step: primary once the step is done, grey before.
 */
enum class GPStepperSeparatorMode(@ColorRes val color: Int) {
    /**
     * The full primary tone, unlike the lighter tone of done step circles.
     */
    PREVIOUS(R.color.color_primary_400),
    NEXT(R.color.color_grey_300)
}
