/*
 * Renders a list of DropDownItem rows in a RecyclerView, using one view holder type backed by
 * GpDropDownPickerItemBinding. onCreateViewHolder inflates a row with a layout inflater it creates
 * once and keeps. onBindViewHolder hands the holder its item, whether it is the last row, and the
 * click callback. The holder fills in the title, icon, divider and check mark, and routes row taps
 * to onItemClick. The selected id and the centering flag are fixed at construction, so changing
 * either means building a new adapter.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.databinding.GpDropDownPickerItemBinding
import com.bravatec.android.lib.design_system.extension.getResourceFromDrawable
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import android.view.View

class GPDropDownAdapter(
    private val selectedItemId: String? = null,
    private val items: List<DropDownItem>,
    private val itemTextAlignCenter: Boolean,
    private val onItemClick: (DropDownItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for every later
     * row.
     */
    private lateinit var layoutInflater: LayoutInflater

    inner class GPDropDownItemViewHolder(
        private val viewBinding: GpDropDownPickerItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        // region Bind

        fun bind(item: DropDownItem, isLast: Boolean, onItemClick: (DropDownItem) -> Unit) {
            // The View that bindItem returns is not used here.
            this.bindItem(viewBinding, item, isLast, onItemClick)
        }

        // endregion

        // region Internal

        private fun bindItem(
            binding: GpDropDownPickerItemBinding,
            item: DropDownItem,
            isLast: Boolean,
            onItemClick: (DropDownItem) -> Unit
        ): View = with(binding) {
            this@with.title.apply {
                text = item.name
                // Centered text when itemTextAlignCenter is true; otherwise START or
                // CENTER_VERTICAL, which means left-aligned and vertically centered.
                gravity = if (itemTextAlignCenter) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
            }
            bind(this.icon, item.icon)
            // INVISIBLE rather than GONE, so the last row keeps the same height as the others
            // while hiding its divider.
            this.line.visibleOrInvisible(visible = !isLast)
            // A null selectedItemId never equals the non-null item id, so no row shows the check.
            this.check.visibleOrGone(visible = item.id == selectedItemId)
            this.root.also { it.setSafeOnClickListener { onItemClick(item) } }
        }

        /**
         * Sources are checked in order: URL, then resource id, then resource name, then bitmap. An
         * icon with none of them set hides the view.
         */
        private fun bind(view: ImageView, icon: DropDownItem.Icon?) {
            if (icon != null) {
                // Rows are recycled, so the previous row's image is cleared before the new source
                // is applied.
                view.setImageDrawable(null)
                view.visible()
                // A null tint explicitly clears the tint list, so a recycled view does not keep
                // the tint from a previous row.
                icon.iconTint?.let { tint ->
                    view.setTintColor(ContextCompat.getColor(view.context, tint))
                } ?: ImageViewCompat.setImageTintList(view, null)
                when {
                    icon.iconUrl != null -> view.loadUrl(icon.iconUrl)
                    icon.iconResId != null -> view.setImageResource(icon.iconResId)
                    icon.iconResName != null -> view.setImageResource(icon.iconResName.getResourceFromDrawable(view.context))
                    icon.iconBitmap != null -> view.setImageBitmap(icon.iconBitmap)
                    else -> view.gone()
                }
            } else {
                view.gone()
            }
        }

        // endregion
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created here is a GPDropDownItemViewHolder; any other type would be left
        // unbound.
        when (holder) {
            is GPDropDownItemViewHolder -> holder.bind(
                items[position],
                position == items.lastIndex,
                onItemClick
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Checking isInitialized avoids the exception that reading an unset lateinit property
        // would throw.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return GPDropDownItemViewHolder(
            GpDropDownPickerItemBinding.inflate(layoutInflater, parent, false)
        )
    }
}
