/*
 * Shows one selectable segment of a GPToggle, whose title displays the name of a GPToggleEntity
 * built from XML attributes or from constructor arguments. Overriding setSelected ties selection
 * to background color and clickability. GPToggle relies on this so that a selected segment cannot
 * be tapped again.
 */
package com.bravatec.android.lib.design_system.views.gptoggle

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpToggleItemBinding
import com.bravatec.android.lib.design_system.views.gptoggle.model.GPToggleEntity

class GPToggleItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    id: String = "",
    text: String = ""
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding = GpToggleItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The initializer bypasses the setter, but init always assigns an entity, so the title is set
     * at construction.
     */
    var toggleEntity: GPToggleEntity = GPToggleEntity()
        set(value) {
            field = value
            viewBinding.title.text = value.name
        }

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GPToggleItem, defStyleAttr, 0)
            toggleEntity = GPToggleEntity(
                typedArray.getString(R.styleable.GPToggleItem_id) ?: "",
                typedArray.getString(R.styleable.GPToggleItem_android_text) ?: ""
            )
            typedArray.recycle()
        } ?: kotlin.run {
            toggleEntity = GPToggleEntity(id, text)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // A selected item stops taking clicks, so tapping it again does nothing.
        isClickable = !selected
        // takeIf returns null when not selected, so unselected items fall back to white.
        viewBinding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_200).takeIf { selected } ?: Color.WHITE)
    }
}
