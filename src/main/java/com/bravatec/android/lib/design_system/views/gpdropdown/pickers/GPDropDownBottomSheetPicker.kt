/*
 * Shows a list of DropDownItem entries inside a Material bottom-sheet dialog. createInstance
 * writes its settings into the fragment's private fields. After onCreateView inflates the binding,
 * onViewCreated calls prepareUI. prepareUI sets up the title, links the sheet's state changes to
 * the top divider, wires the close button, and attaches a GPDropDownAdapter. Tapping a row
 * dismisses the sheet and then passes the item to onItemSelected. The binding is cleared in
 * onDestroyView.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.pickers

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownBottomSheetPickerBinding
import com.bravatec.android.lib.design_system.extension.invisible
import com.bravatec.android.lib.design_system.extension.prepareBottomSheet
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

/**
 * Callers set onItemSelected on the returned instance to receive the picked item.
 */
class GPDropDownBottomSheetPicker : BottomSheetDialogFragment() {

    companion object {
        /**
         * The settings are assigned directly to fields on the new instance rather than passed
         * through fragment arguments.
         */
        fun createInstance(
            title: String? = null,
            selectedItemId: String? = null,
            items: List<DropDownItem>,
            actionText: String? = null,
            itemTextAlignCenter: Boolean
        ): GPDropDownBottomSheetPicker {
            return GPDropDownBottomSheetPicker().also {
                it.title = title
                it.selectedItemId = selectedItemId
                it.items = items
                it.actionText = actionText
                it.itemTextAlignCenter = itemTextAlignCenter
            }
        }
    }

    // region Attributes

    var onItemSelected: ((DropDownItem) -> Unit)? = null
    private var title: String? = null
    private var selectedItemId: String? = null
    private var items: List<DropDownItem>? = null
    private var actionText: String? = null
    private var itemTextAlignCenter: Boolean = false
    private val itemHeight: Int by lazy { 60.toPx }

    /**
     * Only non-null between onCreateView and onDestroyView.
     */
    private var viewBinding: GpDropDownBottomSheetPickerBinding? = null

    // endregion

    // region Internal

    private fun prepareItems(binding: GpDropDownBottomSheetPickerBinding) = with(binding) {
        // If items were never set, the adapter gets an empty list, so the sheet shows no rows.
        this.rvItems.adapter =
            GPDropDownAdapter(selectedItemId, this@GPDropDownBottomSheetPicker.items ?: listOf(), itemTextAlignCenter) { item ->
                this@GPDropDownBottomSheetPicker.dismiss()
                this@GPDropDownBottomSheetPicker.onItemSelected?.invoke(item)
            }
    }

    private fun prepareTitle(binding: GpDropDownBottomSheetPickerBinding) = with(binding) {
        // With no title, the title view is GONE, so it takes up no space.
        title.visibleOrGone(this@GPDropDownBottomSheetPicker.title != null)
        title.text = this@GPDropDownBottomSheetPicker.title
    }

    private fun prepareUI(binding: GpDropDownBottomSheetPickerBinding) {
        prepareTitle(binding)

        // The divider is shown only when the sheet is fully expanded. During a drag, only a slide
        // amount of exactly 1f shows it; for example, 0.99 hides it. Hiding the sheet dismisses
        // the fragment.
        prepareBottomSheet(
            binding.root,
            onStateExpanded = {
                binding.topDivider.visible()
            },
            onStateCollapsed = {
                binding.topDivider.invisible()
            },
            onStateHidden = {
                this.dismiss()
            },
            onSlide = { slideAmount ->
                val show = slideAmount == 1f
                binding.topDivider.visibleOrInvisible(
                    visible = show
                )
            }
        )

        // The close button dismisses the sheet without calling onItemSelected.
        binding.closeButton.setOnClickListener { this.dismiss() }

        prepareItems(binding)
    }

    // endregion

    // region BottomSheetDialogFragment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses R.style.BottomSheetDialogTheme instead of the default bottom-sheet
        // theme.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = GpDropDownBottomSheetPickerBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment can outlive its view.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only while a binding exists.
        viewBinding?.let {
            prepareUI(it)
        }
    }

    // endregion
}
