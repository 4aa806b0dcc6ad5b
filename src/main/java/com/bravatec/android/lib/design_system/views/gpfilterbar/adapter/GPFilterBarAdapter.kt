/*
 * Adapter that shows filter items as chip views and keeps their checked flags in step with taps.
 * replace() swaps in a new list, each bound chip's click checks its item by id and then reports it
 * through onItemSelected, and bind() copies the title, checked state and a prefixed content
 * description into the chip. A new accessibility prefix rebinds every visible chip.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarChipView
import com.bravatec.android.lib.design_system.views.gpfilterbar.accessibility.GPFilterBarAccessibility

class GPFilterBarAdapter(
    private val items: MutableList<GPFilterBarItem> = mutableListOf(),
    private val onItemSelected: (GPFilterBarItem) -> Unit
) : RecyclerView.Adapter<GPFilterBarAdapter.ViewHolder>(), GPFilterBarAccessibility {

    /**
     * notifyDataSetChanged makes every visible holder rebind and pick up the new prefix.
     */
    override var itemAccessibilityPrefix: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun select(id: Int) {
        // Every item whose id matches becomes checked and all others unchecked, so an unknown id
        // leaves nothing checked.
        items.forEach { it.checked = it.id == id }
        notifyDataSetChanged()
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list have no effect until
     * replace is called again.
     */
    fun replace(items: List<GPFilterBarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // select runs first, so the callback receives an item whose checked flag is already true.
        holder.itemView.setOnClickListener {
            select(item.id)
            onItemSelected(item)
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = GPFilterBarChipView(parent.context)

        // The prefix is read when a holder is bound, so a new prefix reaches every chip.
        return ViewHolder(view)
    }

    inner class ViewHolder(private val view: GPFilterBarChipView) : RecyclerView.ViewHolder(view) {
        fun bind(item: GPFilterBarItem) {
            view.text = item.title
            view.checked = item.checked
            // With prefix "Filter" and title "All" this gives "Filter All"; an empty prefix leaves
            // a leading space.
            view.contentDescription = "$itemAccessibilityPrefix ${view.text}"
        }
    }
}
