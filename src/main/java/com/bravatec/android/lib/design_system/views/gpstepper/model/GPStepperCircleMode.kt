package com.bravatec.android.lib.design_system.views.gpstepper.model

import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.R

/**
 * The look of a step circle: done and current steps are primary, the steps still to come grey.
 */
enum class GPStepperCircleMode(@ColorRes val color: Int) {
    CURRENT(R.color.color_primary_400),
    /**
     * Done steps use the lighter primary tone, so the current step stands out.
     */
    PREVIOUS(R.color.color_primary_200),
    NEXT(R.color.color_grey_300)
}
