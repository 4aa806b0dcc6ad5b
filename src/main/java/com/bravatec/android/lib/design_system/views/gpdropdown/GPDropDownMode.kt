/*
 * Describes how a dropdown opens, as a closed set of five cases. Three list modes carry items, an
 * optional selected id and a selection callback; Custom only supplies a click handler, and Date
 * supplies a picker setup.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown

import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

sealed class GPDropDownMode {
    class BottomSheet(
        val title: String? = null,
        val selectedItemId: String? = null,
        val items: List<DropDownItem>,
        val onItemSelected: ((dropDownItem: DropDownItem) -> Unit)
    ) : GPDropDownMode()

    class Custom(
        val onClick: (() -> Unit)
    ) : GPDropDownMode()

    /**
     * selectedDate is the only mutable field among the modes, so a Date mode can hold a new pick
     * after it is created.
     */
    class Date(
        val format: Int,
        var selectedDate: Long? = null,
        val onDateSelected: ((date: Long) -> Unit)?
    ) : GPDropDownMode()

    class FullScreen(
        val title: String? = null,
        val selectedItemId: String? = null,
        val actionText: String,
        val items: List<DropDownItem>,
        val onItemSelected: ((dropDownItem: DropDownItem) -> Unit)
    ) : GPDropDownMode()

    class Dialog(
        val selectedItemId: String? = null,
        val items: List<DropDownItem>,
        val onItemSelected: ((dropDownItem: DropDownItem) -> Unit)
    ) : GPDropDownMode()
}
