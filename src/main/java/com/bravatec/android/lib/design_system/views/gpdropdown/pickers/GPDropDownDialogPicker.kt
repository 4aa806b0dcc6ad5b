/*
 * Shows a list of DropDownItem rows in a dialog, optionally with a titled toolbar, either full
 * screen or as a dialog that fills the width and wraps its content's height. createInstance writes
 * the configuration straight into plain fields. The lifecycle then uses them in order: onCreate
 * picks the full-screen style, onCreateView inflates and keeps the binding, and onViewCreated sets
 * up the toolbar and then the list. onStart adjusts the window, and onDestroyView drops the
 * binding. Tapping a row first asks the dialog to dismiss and then hands the item to
 * onItemSelected.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownDialogPickerBinding
import com.bravatec.android.lib.design_system.extension.getResizedIcon
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

class GPDropDownDialogPicker : DialogFragment() {

    /**
     * Receives the tapped item after dismiss() has been requested; when it is null, a tap only
     * closes the dialog.
     */
    var onItemSelected: ((DropDownItem) -> Unit)? = null

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the lifetime of the
     * view and is read with a safe call.
     */
    private var viewBinding: GpDropDownDialogPickerBinding? = null
    private var title: String? = null
    private var isFullScreen = false
    private var selectedItemId: String? = null
    private var items: List<DropDownItem>? = null
    private var itemTextAlignCenter: Boolean = false

    companion object {
        /**
         * Pixel size for the toolbar close icon, converted from 16 by toPx once, when the
         * companion object is first used.
         */
        val X_SIZE = 16.toPx
        /**
         * items and itemTextAlignCenter have no defaults and must always be passed; the other
         * arguments fall back to no title, a non-full-screen dialog and no selected id.
         */
        fun createInstance(
            title: String? = null,
            isFullScreen: Boolean = false,
            selectedItemId: String? = null,
            items: List<DropDownItem>,
            itemTextAlignCenter: Boolean
        ): GPDropDownDialogPicker {
            return GPDropDownDialogPicker().apply {
                this.title = title
                this.isFullScreen = isFullScreen
                this.selectedItemId = selectedItemId
                this.items = items
                this.itemTextAlignCenter = itemTextAlignCenter
            }
        }
    }

    private fun prepareUI(binding: GpDropDownDialogPickerBinding) {
        prepareToolbar(binding)
        prepareList(binding)
    }

    private fun prepareList(binding: GpDropDownDialogPickerBinding) {
        // A null list becomes an empty one through orEmpty, so the dialog still opens, with no
        // rows.
        binding.rvItems.adapter = GPDropDownAdapter(selectedItemId, items.orEmpty(), itemTextAlignCenter) { item ->
            dismiss()
            onItemSelected?.invoke(item)
        }
    }

    private fun prepareToolbar(binding: GpDropDownDialogPickerBinding) {
        // The app bar is hidden when the title is null or empty; for example, a title of "" gives
        // visibleOrGone(false).
        binding.appBarLayout.visibleOrGone(title.isNullOrEmpty().not())
        binding.toolbar.apply {
            // The qualified this is needed because inside apply a bare title would refer to the
            // toolbar's own title.
            this.title = this@GPDropDownDialogPicker.title
            setNavigationOnClickListener { dismiss() }
            // Falls back to the unscaled close icon when resizing is not possible
            runCatching { context?.getResizedIcon(R.drawable.prism_ic_close, X_SIZE) }
                .mapCatching { icon ->
                    icon?.let { setNavigationIcon(it) } ?: setNavigationIcon(R.drawable.prism_ic_close)
                }.recover {
                    setNavigationIcon(R.drawable.prism_ic_close)
                }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-full-screen pickers keep the default dialog style; setStyle has to run here, before
        // the dialog itself is created.
        if (isFullScreen.not()) return
        setStyle(STYLE_NORMAL, R.style.GPFullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to container, because the fragment machinery attaches the
        // returned view itself.
        return GpDropDownDialogPickerBinding.inflate(inflater, container, false)
            .also { viewBinding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here so that it does not
        // keep the destroyed hierarchy alive.
        viewBinding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists once the dialog has been created; if there is none, no window
        // adjustment is made.
        dialog?.window?.let { window ->
            if (isFullScreen) {
                window.setWindowAnimations(R.style.GPFullScreenVerticalAppearance)
            } else {
                // Non-full-screen dialogs are stretched to the full width and sized to their
                // content's height.
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prepareUI runs only when a binding is present.
        viewBinding?.run(::prepareUI)
    }
}
