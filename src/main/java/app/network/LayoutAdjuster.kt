/*
 * Sizes one target view at a time to fit a shared container, subtracting the top and bottom bar
 * heights according to the target's mode and dropping the bottom inset while the keyboard is open.
 * Container and insets live in the companion, so install must run before an instance is created;
 * an instance built earlier never registers its layout listener. Each container layout change
 * reruns the fit only when the height differs from the last one recorded.
 */
package app.network

import android.view.View
import android.view.ViewGroup
import layout.AdjustMode
import net.wellavik.empresas.R

class LayoutAdjuster {

    interface AdjustTarget {
        val mode: AdjustMode
        fun isActive(): Boolean
        fun show()
        fun hide()
        fun setHeight(height: Int)
    }

    companion object {
        private var container: ViewGroup? = null
        private var topInset = 0
        private var bottomInset = 0

        fun setContainer(newContainer: ViewGroup) {
            container = newContainer
        }

        fun install(newContainer: ViewGroup) {
            setContainer(newContainer)
            topInset = newContainer.context.resources.getDimension(R.dimen.topBarHeight).toInt()
            bottomInset = newContainer.context.resources.getDimension(R.dimen.bottomBarHeight).toInt()
        }
    }

    private var lastHeight = 0
    private var target: AdjustTarget? = null

    init {
        // Re-applies the target height whenever the container's height changes
        container?.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun onLayoutChanged(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Missing or inactive targets return before the height is recorded, so a later layout
        // change still counts as new.
        val adjustTarget = target
        if (adjustTarget == null || !adjustTarget.isActive()) {
            return
        }

        val currentContainer = container ?: return
        if (updateLastHeight(currentContainer.height)) {
            attachTarget(target)
        }
    }

    /**
     * Returns true only on a change; for example, 800 after 800 gives false. This means the fit
     * runs once per distinct container height.
     */
    fun updateLastHeight(height: Int): Boolean {
        val changed = lastHeight != height
        if (changed) {
            lastHeight = height
        }
        return changed
    }

    fun applyKeyboardState(keyboardOpen: Boolean) {
        // Requires a target; attachTarget stores it before calling here.
        val target = target!!
        if (keyboardOpen) {
            target.show()
        } else {
            target.hide()
        }
    }

    fun attachTarget(newTarget: AdjustTarget?) {
        target = newTarget
        val currentContainer: ViewGroup? = container
        if (currentContainer == null || newTarget == null) {
            return
        }

        val isKeyboardOpen = KeyboardDetector.isKeyboardOpen(currentContainer)
        // The bottom inset is only reserved while the keyboard is closed
        val height = when (target?.mode) {
            AdjustMode.TOP -> {
                currentContainer.height - topInset
            }

            AdjustMode.BOTTOM -> {
                applyKeyboardState(isKeyboardOpen)
                currentContainer.height - if (isKeyboardOpen) 0 else bottomInset
            }

            AdjustMode.BOTH -> {
                applyKeyboardState(isKeyboardOpen)
                // Example: a container of 1000 with a top inset of 56 and a bottom inset of 48
                // gives 896 with the keyboard closed and 944 with it open.
                currentContainer.height - topInset - if (isKeyboardOpen) 0 else bottomInset
            }

            else -> {
                currentContainer.height
            }
        }
        target?.setHeight(height)
    }
}
