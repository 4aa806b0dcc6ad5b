/*
 * Lays out GPToggleItem views as a single-choice row with dividers, tracks the selected index and
 * reports taps through onItemSelected. Items come from the constructor, from addToggleItem or from
 * XML children. On attach, initView moves XML children ahead of code-added items, bounds-checks
 * the index and rebuilds the row through prepare. prepare clears the inner container and re-adds
 * every item with a click handler. An error text below the row is cleared by a tap or by
 * resetState.
 */
package com.bravatec.android.lib.design_system.views.gptoggle

import androidx.core.content.ContextCompat
import androidx.core.view.children

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpToggleBinding
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.visibleOrGone

class GPToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    items: List<GPToggleItem>? = null,
    selectedIndex: Int = noSelectedIndex
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Index into toggleItems, or noSelectedIndex; when attributes exist, init overwrites it from
     * the selectedIndex attribute.
     */
    var selectedIndex: Int = selectedIndex
    /**
     * Two-argument inflate attaches the layout's views straight to this view, before any XML
     * children are added.
     */
    private val viewBinding = GpToggleBinding.inflate(LayoutInflater.from(context), this)
    private val strokeWidth by lazy { 1.toPx }
    private val borderColor by lazy { ContextCompat.getColor(context, R.color.color_grey_300) }
    private val toggleItems by lazy { mutableListOf<GPToggleItem>() }
    var onItemSelected: ((GPToggleItem?, Int) -> Unit)? = null
    var error: String? = null
        set(value) {
            field = value
            with(viewBinding) {
                // Null or empty text hides the error container; any other text shows it.
                error.text = value

                val isErrorEmpty = value.isNullOrEmpty()
                errorContainer.visibleOrGone(!isErrorEmpty)

            }
        }

    init {
        orientation = VERTICAL

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GPToggle, defStyleAttr, 0)
            // With attributes only the index is read here; XML items are collected later in
            // initView.
            this.selectedIndex = typedArray.getInt(R.styleable.GPToggle_selectedIndex, noSelectedIndex)
            typedArray.recycle()
        } ?: kotlin.run {
            // Items passed in code are used only when no attributes are given.
            items?.let { toggles ->
                toggles.forEach { addToggleItem(it) }
            }
        }
    }

    /**
     * Each call rebuilds the whole row, so adding three items one by one runs prepare three times.
     */
    fun addToggleItem(toggleItem: GPToggleItem) {
        toggleItems.add(toggleItem)
        prepare(toggleItems)
    }

    private fun createDivider(): View {
        val divider = View(context)

        divider.setBackgroundColor(borderColor)

        divider.layoutParams = LayoutParams(
            strokeWidth,
            LayoutParams.MATCH_PARENT
        )

        return divider
    }

    private fun initView() {
        // Snapshot code-added items before clearing, so they can follow the XML children.
        val items = toggleItems.toList()
        toggleItems.clear()

        // Items declared as children in XML come first, followed by those added in code
        children.filterIsInstance<GPToggleItem>().toList().forEach { child ->
            toggleItems.add(child)
            // Removing the child frees it to be re-added to the inner container, since a view can
            // have one parent only.
            removeView(child)
        }

        toggleItems.addAll(items)

        // An out-of-range index falls back to noSelectedIndex, e.g. 3 with three items becomes -1.
        selectedIndex.let { index ->
            selectedIndex = if (index in toggleItems.indices) index else noSelectedIndex
        }

        prepare(toggleItems)
    }

    private fun prepare(toggles: MutableList<GPToggleItem>) {
        viewBinding.toggleItems.removeAllViews()

        toggles.forEachIndexed { index, item ->
            item.apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    // Items share width equally only when this toggle is MATCH_PARENT wide;
                    // otherwise each wraps its content.
                    weight = 1f.takeIf { this@GPToggle.layoutParams?.width == LayoutParams.MATCH_PARENT } ?: 0f
                }

                viewBinding.toggleItems.addView(this)
                if (this != toggleItems.last()) viewBinding.toggleItems.addView(createDivider())

                if (index == selectedIndex) setSelected(true)
            }

            item.setSafeOnClickListener {
                // Deselect the previous item first; a selected item is not clickable, so this
                // handler never runs for it.
                if (selectedIndex != noSelectedIndex) {
                    toggleItems[selectedIndex].isSelected = false
                }
                item.isSelected = true
                selectedIndex = index
                error = null
                onItemSelected?.invoke(item, index)
            }
        }
    }

    /**
     * With nothing selected this reads index -1 and throws IndexOutOfBoundsException.
     */
    val selectedItem: GPToggleItem
        get() = toggleItems[selectedIndex]

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // On a later attach the items sit in the inner container, so none are found as direct
        // children and the row is rebuilt from the stored list.
        initView()
    }

    fun resetState() {
        // Clears selection and error but keeps the items, without calling onItemSelected.
        selectedIndex = noSelectedIndex
        toggleItems.forEach { it.isSelected = false }
        error = null
    }

    companion object {

        const val noSelectedIndex = -1
    }
}
