/*
 * Lays out filter items in a horizontal list and forwards their selection to onItemSelected. The
 * adapter owns the items and the tap handling. This view passes new lists to it through replace
 * and copies the accessibility prefix to it whenever that prefix is set.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.extension.addHorizontalSpace
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.views.gpfilterbar.accessibility.GPFilterBarAccessibility
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarAdapter
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem

class GPFilterBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), GPFilterBarAccessibility {

    /**
     * Although lazy, the adapter is created during init, because init assigns it. Its lambda reads
     * onItemSelected at tap time, so the callback can be set or changed after construction.
     */
    private val itemsAdapter: GPFilterBarAdapter by lazy {
        GPFilterBarAdapter(
            onItemSelected = {
                onItemSelected?.invoke(it)
            }
        )
    }

    /**
     * Copied to the adapter on each assignment; the initial empty value is never pushed to the
     * adapter by this property.
     */
    override var itemAccessibilityPrefix: String = ""
        set(value) {
            field = value
            itemsAdapter.itemAccessibilityPrefix = value
        }

    var onItemSelected: ((GPFilterBarItem) -> Unit)? = null

    init {
        // Offsets are converted from dp: 16 before the list and 8 between items.
        addHorizontalSpace(
            spaceStart = 16.toPx,
            spaceMiddle = 8.toPx
        )
        adapter = itemsAdapter
        // Scrolls horizontally in normal order, not reversed.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    fun replace(items: List<GPFilterBarItem>) {
        itemsAdapter.replace(items)
    }
}
