/*
 * Draws a horizontal row of step circles joined by separators and recolors them as the current
 * step moves. Construction sets numSteps once, which appends the children, and then
 * currentStepIndex, whose setter recolors every child through reloadView. Step count and start
 * index come from XML attributes when an AttributeSet is given, otherwise from the constructor
 * arguments.
 */
package com.bravatec.android.lib.design_system.views.gpstepper

import androidx.core.view.children
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperCircleMode
import com.bravatec.android.lib.design_system.views.gpstepper.model.GPStepperSeparatorMode

class GPStepper @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    stepCount: Int = 2,
    initialStepIndex: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    var currentStepIndex: Int = 0
        set(value) {
            field = value
            reloadView()
        }

    /**
     * Each assignment appends one circle per step plus a centered separator between neighbours, so
     * n steps give 2n-1 children in the order circle, separator, circle. Their first modes use
     * whatever currentStepIndex holds at that moment.
     */
    var numSteps: Int = 2
        private set(value) {
            field = value
            repeat(value) {
                addView(
                    GPStepperCircle(context).apply {
                        mode = circleModeFromIndex(it)
                    }
                )
                if (it < value - 1) {
                    addView(
                        GPStepperSeparator(context).apply {
                            mode = separatorModeFromIndex(it)
                        },
                        LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                    )
                }
            }
        }

    init {
        orientation = HORIZONTAL

        attributeSet?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.GPStepper,
                defStyleAttr,
                0
            ).apply {
                // numSteps is set before currentStepIndex, so the children exist when the index
                // setter recolors them. An index outside 0 until numSteps, such as 5 with 3 steps
                // or -1, falls back to 0.
                numSteps = getInt(R.styleable.GPStepper_numSteps, 2)
                currentStepIndex = getInt(
                    R.styleable.GPStepper_defaultStepIndex,
                    0
                ).takeIf { index ->
                    index in 0 until numSteps
                } ?: 0
                recycle()
            }
        } ?: run {
            numSteps = stepCount
            currentStepIndex = initialStepIndex.takeIf { index -> index in 0 until numSteps } ?: 0
        }
    }

    /**
     * With currentStepIndex 1, steps 0, 1 and 2 map to PREVIOUS, CURRENT and NEXT.
     */
    private fun circleModeFromIndex(index: Int): GPStepperCircleMode = when {
        index == currentStepIndex -> GPStepperCircleMode.CURRENT
        index < currentStepIndex -> GPStepperCircleMode.PREVIOUS
        else -> GPStepperCircleMode.NEXT
    }

    /**
     * A separator counts as passed only when the circle on its left is before the current step, so
     * the separator right after the current circle is NEXT.
     */
    private fun separatorModeFromIndex(index: Int): GPStepperSeparatorMode = when {
        index < currentStepIndex -> GPStepperSeparatorMode.PREVIOUS
        else -> GPStepperSeparatorMode.NEXT
    }

    private fun reloadView() {
        // Children alternate circle and separator, so each pair shares one step index
        children.forEachIndexed { index, view ->
            (view as? GPStepperCircle)?.also {
                it.mode = circleModeFromIndex(index / 2)
            }
            (view as? GPStepperSeparator)?.also {
                it.mode = separatorModeFromIndex(index / 2)
            }
        }
    }

    fun next() {
        val lastIndex = numSteps - 1
        // Advances only when a later step exists; at the last step, or with an index outside the
        // range, nothing changes.
        if (currentStepIndex in 0 until lastIndex) {
            currentStepIndex += 1
            reloadView()
        }
    }

    fun previous() {
        // Stops at the first step, so the index never goes below 0 through this method.
        if (currentStepIndex > 0) {
            currentStepIndex -= 1
            reloadView()
        }
    }

}
