/*
 * Defines a closed set of toast styles, each supplying a background color, a content color and an
 * icon as Android resource IDs. The three fixed styles share one content color, and Error differs
 * by its background and icon. Custom lets callers pass all three IDs and adds a fullWidth flag.
 */
package com.bravatec.android.lib.design_system.views.gptoast.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.bravatec.android.lib.design_system.R

sealed class GPToastType(
    @ColorRes open val backgroundColor: Int,
    @ColorRes open val contentColor: Int,
    @DrawableRes open val iconResId: Int
) {
    object Default : GPToastType(
        backgroundColor = R.color.color_toast_default,
        contentColor = R.color.color_toast_content,
        iconResId = 0
    )

    object Informative : GPToastType(
        backgroundColor = R.color.color_toast_default,
        contentColor = R.color.color_toast_content,
        iconResId = R.drawable.prism_ic_info
    )

    object Error : GPToastType(
        backgroundColor = R.color.color_toast_error,
        contentColor = R.color.color_toast_content,
        iconResId = R.drawable.prism_ic_circle_delete
    )

    /**
     * Custom overrides each property, so reading its color or icon returns the values passed to
     * this constructor.
     */
    class Custom(
        @ColorRes override val backgroundColor: Int,
        @ColorRes override val contentColor: Int,
        @DrawableRes override val iconResId: Int,
        val fullWidth: Boolean = false,
    ) : GPToastType(backgroundColor, contentColor, iconResId)
}
