package com.bravatec.android.lib.design_system.extension

import android.content.res.ColorStateList
import androidx.appcompat.widget.SwitchCompat
import com.bravatec.android.lib.design_system.R

/**
 * The checked state comes first because a ColorStateList uses the first matching state set; the
 * empty set then matches every other state.
 */
private fun SwitchCompat.checkedTint(checkedColor: Int, uncheckedColor: Int) = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
    intArrayOf(context.color(checkedColor), context.color(uncheckedColor))
)

/**
 * The design system's thumb colours: primary when on, white when off.
 */
val SwitchCompat.defaultThumbTint: ColorStateList
    get() = checkedTint(R.color.color_primary_400, R.color.color_white)

/**
 * The design system's track colours: light primary when on, grey when off.
 */
val SwitchCompat.defaultTrackTint: ColorStateList
    get() = checkedTint(R.color.color_primary_200, R.color.color_grey_400)
