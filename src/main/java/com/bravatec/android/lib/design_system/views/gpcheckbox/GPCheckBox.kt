/*
 * Draws a checkbox or radio button inside a ConstraintLayout by inflating a layout whose inner
 * CheckBox shows a state-dependent drawable on its left. Every visual change goes through
 * setState, which picks the drawable from the State, componentTheme and type, so theme and type
 * must be set before a state is drawn. The isFailure, isHover and boxEnabled setters first call
 * restore, which brings back the checked or unchecked look and re-enables the box. They then may
 * apply their own state and block input, so the last one set decides the look.
 */
package com.bravatec.android.lib.design_system.views.gpcheckbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.ComponentTheme
import com.bravatec.android.lib.design_system.databinding.GpCheckboxBinding

class GPCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class State {
        UNCHECKED, HOVER, CHECKED, DISABLED, ERROR;

        /**
         * Only CHECKED depends on the theme; the other states choose a drawable by type alone. For
         * example, CHECKED with SECONDARY and RADIO gives the secondary radio drawable, while
         * CHECKED with PRIMARY and SQUARE falls through to the else branch.
         */
        @DrawableRes
        fun buttonDrawableRes(
            theme: ComponentTheme = ComponentTheme.PRIMARY,
            type: GPCheckboxType = GPCheckboxType.SQUARE
        ) =
            when (this) {
                UNCHECKED -> {
                    when (type) {
                        GPCheckboxType.SQUARE -> R.drawable.prism_ic_checkbox_empty
                        GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_empty
                    }
                }
                HOVER -> {
                    when (type) {
                        GPCheckboxType.SQUARE -> R.drawable.prism_ic_checkbox_hover
                        GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_hover
                    }
                }
                CHECKED -> {
                    // Any theme other than SECONDARY uses the primary drawables
                    when {
                        theme == ComponentTheme.SECONDARY && type == GPCheckboxType.RADIO ->
                            R.drawable.prism_ic_radio_button_checked_secondary
                        theme == ComponentTheme.SECONDARY -> R.drawable.prism_ic_checkbox_checked_secondary
                        type == GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_checked
                        else -> R.drawable.prism_ic_checkbox_checked
                    }
                }
                DISABLED -> {
                    when (type) {
                        GPCheckboxType.SQUARE -> R.drawable.prism_ic_checkbox_disabled
                        GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_disabled
                    }
                }
                ERROR -> {
                    when (type) {
                        GPCheckboxType.SQUARE -> R.drawable.prism_ic_checkbox_error
                        GPCheckboxType.RADIO -> R.drawable.prism_ic_radio_button_error
                    }
                }
            }
    }

    /**
     * Inflated and attached to this view on first access, which happens in init when the listener
     * is set.
     */
    private val viewBinding: GpCheckboxBinding by lazy {
        GpCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var state = State.UNCHECKED
    /**
     * Read from attrs when given; a checkbox built in code is a PRIMARY square.
     */
    private var componentTheme: ComponentTheme = ComponentTheme.PRIMARY
    private var type: GPCheckboxType = GPCheckboxType.SQUARE

    var accessibilityDescription: String = ""
        set(value) {
            viewBinding.checkbox.contentDescription = value
            field = value
        }

    var onChecked: ((checked: Boolean) -> Unit)? = null

    /**
     * While true, shows the error drawable and blocks input; setting false only restores the plain
     * look. The stored flag can disagree with the screen after isHover, boxEnabled or a check
     * change redraws it.
     */
    var isFailure: Boolean = false
        set(value) {
            restore()
            if (value) {
                setState(State.ERROR)
                disable()
            }
            field = value
        }

    var isHover: Boolean = false
        set(value) {
            restore()
            if (value) {
                setState(State.HOVER)
                disable()
            }
            field = value
        }

    init {
        // Any check change, whether from the user or from the checked setter, clears error, hover
        // or disabled looks through restore before the callback sees the new value.
        viewBinding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            restore()
            onChecked?.invoke(isChecked)
        }

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.GPCheckBox,
                defStyleAttr,
                0
            )
            // getInt returns -1 when the attribute is absent, and valueOf maps that to null, so
            // the PRIMARY fallback applies.
            componentTheme = ComponentTheme.valueOf(
                typedArray.getInt(
                    R.styleable.GPCheckBox_componentTheme,
                    -1
                )
            ) ?: ComponentTheme.PRIMARY
            type =
                GPCheckboxType.valueOf(typedArray.getInt(R.styleable.GPCheckBox_type, -1))
                    ?: GPCheckboxType.SQUARE
            // Theme and type are read before this line because setting checked can fire the
            // listener, whose restore draws with them.
            checked = typedArray.getBoolean(R.styleable.GPCheckBox_android_checked, false)
            setState(if (checked) State.CHECKED else state)
            if (typedArray.hasValue(R.styleable.GPCheckBox_android_enabled)) {
                boxEnabled =
                    typedArray.getBoolean(R.styleable.GPCheckBox_android_enabled, true)
            }
            // Error is applied after enabled, and hover after error. Each setter restores first,
            // so the later attribute wins when several are set.
            if (typedArray.hasValue(R.styleable.GPCheckBox_isError)) {
                isFailure = typedArray.getBoolean(R.styleable.GPCheckBox_isError, false)
            }
            if (typedArray.hasValue(R.styleable.GPCheckBox_isHover)) {
                isHover = typedArray.getBoolean(R.styleable.GPCheckBox_isHover, false)
            }
            accessibilityDescription =
                typedArray.getString(R.styleable.GPCheckBox_android_contentDescription) ?: ""
            typedArray.recycle()
        }
    }

    private fun disable() {
        viewBinding.checkbox.isEnabled = false
    }

    /**
     * Called before every override so that states never stack. The checked or unchecked look comes
     * from the live CheckBox value.
     */
    private fun restore() {
        setState(if (checked) State.CHECKED else State.UNCHECKED)
        viewBinding.checkbox.isEnabled = true
    }

    private fun setState(state: State) {
        viewBinding.checkbox.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                context,
                state.buttonDrawableRes(
                    componentTheme,
                    type
                )
            ), null, null, null
        )
        this.state = state
    }

    /**
     * Reports this view to accessibility services as a plain CheckBox.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return CheckBox::class.java.name
    }

    /**
     * Only the inner CheckBox is switched and the drawable stays the same, unlike boxEnabled,
     * which also swaps in the DISABLED look.
     */
    override fun setEnabled(enabled: Boolean) {
        viewBinding.checkbox.isEnabled = enabled
    }

    var checked: Boolean
        get() = viewBinding.checkbox.isChecked
        set(value) {
            viewBinding.checkbox.isChecked = value
        }

    var boxEnabled: Boolean
        get() = viewBinding.checkbox.isEnabled
        set(value) {
            restore()
            if (!value) {
                setState(State.DISABLED)
                disable()
            }
        }
}
