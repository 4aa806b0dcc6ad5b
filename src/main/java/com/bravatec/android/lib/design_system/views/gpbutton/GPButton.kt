/*
 * A compound button view that inflates its own layout and exposes properties whose setters push
 * each change straight into the child views: label, counter badge, side icons, loading spinner,
 * width mode and color theme. The theme setter fans out into four private setters for icon tint,
 * text color, background and badge background. Each of these skips null, so a theme that leaves a
 * value null keeps whatever was applied before. XML attributes are read once in init, and clicks
 * land on the inflated root and reach onClick or a listener only while the view is enabled.
 */
package com.bravatec.android.lib.design_system.views.gpbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.LayoutInflater
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.ComponentTheme
import com.bravatec.android.lib.design_system.databinding.GpButtonBinding
import com.bravatec.android.lib.design_system.extension.drawableOrGone
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.textOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible

class GPButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflation is attached to this view and happens on first access, which is during
     * construction: either the first setter call in init or the click listener wiring after it.
     */
    private val viewBinding: GpButtonBinding by lazy {
        GpButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var text: String? = null
        set(value) {
            field = value
            viewBinding.buttonText.textOrGone(text)
            updateContentDescription()
        }

    /**
     * Loading also flips isEnabled, so both click handlers, which check isEnabled, ignore taps
     * until loading is turned off.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            viewBinding.buttonContainer.visibleOrInvisible(!isLoading)
            viewBinding.buttonLoading.visibleOrGone(isLoading)
            isEnabled = !isLoading
        }

    var counter: Int = 0
        set(value) {
            field = value
            // Counts of zero or below pass null, clearing the badge; a counter of 3 shows "3".
            viewBinding.buttonCounter.textOrGone(if (counter > 0) counter.toString() else null)
            updateContentDescription()
        }

    var leftIcon: Drawable? = null
        set(value) {
            field = value
            viewBinding.buttonLeftIcon.drawableOrGone(leftIcon)
        }

    var rightIcon: Drawable? = null
        set(value) {
            field = value
            viewBinding.buttonRightIcon.drawableOrGone(rightIcon)
        }

    // -1 means no theme has been applied
    var componentTheme: Int = -1
        set(value) {
            // If ComponentTheme.valueOf returns null, no styling runs but the raw value is still
            // stored. For ACCENT, icons and text turn white and the accent selector and badge are
            // used. For SECONDARY, the grey shade depends on isEnabled at the moment the theme is
            // assigned.
            ComponentTheme.valueOf(value)?.let { theme ->
                tintColor =
                    when (theme) {
                        // Themes other than ACCENT, PRIMARY and SECONDARY give a null tint, which
                        // the tintColor setter ignores, so the icons keep any earlier color
                        // filter.
                        ComponentTheme.ACCENT,
                        ComponentTheme.PRIMARY -> R.color.color_white
                        ComponentTheme.SECONDARY -> {
                            if (isEnabled) R.color.color_grey_600 else R.color.color_grey_500
                        }
                        else -> null
                    }
                textColor =
                    when (theme) {
                        ComponentTheme.ACCENT,
                        ComponentTheme.PRIMARY -> R.color.color_white
                        else -> { if (isEnabled) R.color.color_grey_600 else R.color.color_grey_500 }
                    }
                background =
                    when (theme) {
                        ComponentTheme.ACCENT -> R.drawable.prism_selector_corners_accent
                        ComponentTheme.PRIMARY -> R.drawable.prism_selector_corners_primary
                        else -> R.drawable.prism_selector_corners_secondary
                    }
                badgeBackground =
                    when (theme) {
                        ComponentTheme.ACCENT -> R.drawable.prism_shape_badge_accent
                        ComponentTheme.PRIMARY -> R.drawable.prism_shape_badge_primary
                        else -> R.drawable.prism_shape_badge_secondary
                    }
            }
            field = value
        }

    var componentEnabled: Boolean = true
        set(value) {
            // Both this view and the inflated root are toggled, since clicks are received by the
            // root while the handlers check this view's isEnabled.
            isEnabled = value
            viewBinding.root.isEnabled = value
            field = value
        }

    var extensible: Boolean = false
        set(value) {
            // Reassigning layoutParams after changing the width makes the container apply the new
            // size.
            val lp = viewBinding.buttonContainer.layoutParams
            lp.width = if (value) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
            viewBinding.buttonContainer.layoutParams = lp
            field = value
        }

    var buttonMode: Int = 0
        set(value) {
            // Any value other than SMALL, including unknown numbers, selects regular mode.
            if (GPButtonMode.valueOf(value) == GPButtonMode.SMALL) {
                toSmallMode(viewBinding)
            } else {
                toRegularMode(viewBinding)
            }
            field = value
        }

    var onClick: (() -> Unit)? = null

    private var background: Int? = null
        set(value) {
            value?.let {
                viewBinding.root.apply {
                    isEnabled = this.isEnabled
                    setBackgroundResource(it)
                }
            }
            field = value
        }

    private var badgeBackground: Int? = null
        set(value) {
            value?.let {
                viewBinding.buttonCounter.setBackgroundResource(it)
            }
            field = value
        }

    private var textColor: Int? = null
        set(value) {
            value?.let {
                ContextCompat.getColor(context, it).let { color ->
                    viewBinding.apply {
                        buttonText.setTextColor(color)
                        buttonCounter.setTextColor(color)
                        buttonLoading.indeterminateTintList =
                            ColorStateList.valueOf(color)
                    }
                }
            }
            field = value
        }

    private var tintColor: Int? = null
        set(value) {
            value?.let {
                ContextCompat.getColor(context, it).let { color ->
                    viewBinding.apply {
                        buttonLeftIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        buttonRightIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
            field = value
        }

    init {
        // Without attributes no setter runs here, so the child views keep their layout defaults.
        // Theme is applied before componentEnabled, so its enabled-dependent colors use the
        // default enabled state.
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.GPButton, defStyle, 0
            )

            text = styledAttributes.getString(R.styleable.GPButton_android_text)
            counter = styledAttributes.getInt(R.styleable.GPButton_counter, 0)

            leftIcon = styledAttributes.getDrawable(R.styleable.GPButton_leftIcon)
            rightIcon = styledAttributes.getDrawable(R.styleable.GPButton_rightIcon)

            componentTheme =
                styledAttributes.getInt(R.styleable.GPButton_componentTheme, -1)

            extensible = styledAttributes.getBoolean(R.styleable.GPButton_extensible, false)

            buttonMode = styledAttributes.getInt(
                R.styleable.GPButton_buttonMode,
                GPButtonMode.REGULAR.value
            )

            componentEnabled = styledAttributes.getBoolean(R.styleable.GPButton_android_enabled, true)
            // The typed array must be released once all values are read.
            styledAttributes.recycle()
        }
        viewBinding.root.setSafeOnClickListener {
            if (isEnabled) {
                onClick?.invoke()
            }
        }
    }

    private fun toRegularMode(binding: GpButtonBinding) {
        // The existing params are changed in place to full width at the regular height, rather
        // than being replaced as in small mode.
        binding.root.layoutParams.apply {
            width = LayoutParams.MATCH_PARENT
            height = context.resources.getDimensionPixelSize(
                R.dimen.gp_button_regular
            )
        }
    }

    private fun toSmallMode(binding: GpButtonBinding) {
        // New params are built with wrap-content width, replacing whatever params the root had.
        binding.root.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelSize(
                R.dimen.gp_button_regular
            )
        )
    }
    private fun updateContentDescription() {
        // With text "Pay" and counter 2 this gives "Pay 2". With counter 0 it gives "Pay " with a
        // trailing space, and with no text and no counter just " ".
        contentDescription =
            "${text ?: ""} ${if (counter > 0) counter else ""}"
    }

    /**
     * Reporting the Button class lets accessibility services announce this layout as a button.
     */
    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.addAction(
            AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null)
        )
    }

    // Clicks are handled by the inflated root, so the listener is attached there
    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener receives this GPButton rather than the root view, and nothing fires while
        // the view is disabled.
        viewBinding.root.setOnClickListener {
            if (isEnabled) {
                listener?.onClick(this)
            }
        }
    }

    fun setSafeOnClickListener(listener: ((View) -> Unit)?) {
        // The listener is stored in onClick, which the root's listener from init invokes. A later
        // call replaces it, and passing null leaves a lambda that does nothing.
        onClick = { listener?.invoke(this) }
    }
}
