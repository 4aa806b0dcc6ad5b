package com.bravatec.android.lib.design_system.views.gpdropdown.model

import android.graphics.Bitmap
import com.bravatec.android.lib.design_system.R

class DropDownItem(val id: String, val name: String, val icon: Icon? = null) {

    /**
     * At most one source is shown; the adapter takes the URL first, then resource id, resource
     * name and bitmap. A null tint shows the icon untinted.
     */
    class Icon(
        val iconResId: Int? = null,
        val iconResName: String? = null,
        val iconBitmap: Bitmap? = null,
        val iconUrl: String? = null,
        val iconTint: Int? = R.color.color_grey_400
    )
}
