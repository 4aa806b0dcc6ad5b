package com.bravatec.android.lib.android.extensions

/** Visibility handed to [CustomNavGraphItem]s by the hide/show fragment navigation. */
enum class CustomNavGraphState { SHOWN, HIDDEN }

/** A fragment told when the hide/show navigation shows or hides it. */
interface CustomNavGraphItem {
    /**
     * Called when the hide/show navigation makes this fragment visible.
     */
    fun onShow()
    fun onHide()
}

/** Border drawn around a bottom navigation icon loaded from a URL. */
data class BorderIconOptions(val borderSize: Float, val borderColor: Int)
