/*
 * Lays tab views out in a row and marks one as selected. addTab sizes each new tab from the
 * current type, and selectTab flags only the child at the given position.
 */
package net.wellavik.empresas.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A bottom bar of tab views side by side; in [Type.FullScreenWidth] the tabs share the whole width.
 */
class MaterialTabHost(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class Type { FullScreenWidth, Scrollable }

    private var type = Type.FullScreenWidth

    fun setType(type: Type) {
        this.type = type
    }

    fun addTab(tab: View) {
        // In FullScreenWidth each tab gets width 0 and weight 1, so three tabs split the width in
        // thirds; setType affects only tabs added after it.
        val weight = if (type == Type.FullScreenWidth) 1f else 0f
        val width = if (type == Type.FullScreenWidth) 0 else LayoutParams.WRAP_CONTENT
        addView(tab, LayoutParams(width, LayoutParams.MATCH_PARENT, weight))
    }

    /**
     * A position outside 0 until childCount leaves every tab unselected.
     */
    fun selectTab(position: Int) {
        for (index in 0 until childCount) {
            getChildAt(index).isSelected = index == position
        }
    }
}
