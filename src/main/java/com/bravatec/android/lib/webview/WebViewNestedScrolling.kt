/*
 * Routes each touch through nested scrolling around the stock WebView handling. A down starts a
 * vertical nested scroll. Each move first offers its delta to the parent, lets the WebView scroll
 * what is left, then hands back what the page did not scroll. An up or cancel stops the nested
 * scroll. lastY and nestedOffsetY carry state across the events of one gesture and are reset on
 * each down.
 */
package com.bravatec.android.lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView that shares its vertical drags with a nested-scrolling parent (e.g. a CoordinatorLayout
 * collapsing an AppBarLayout): the parent gets each move first, the page scrolls the rest, and what
 * the page can not scroll goes back to the parent.
 */
open class WebViewNestedScrolling(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : WebView(context, attrs, defStyleAttr) {

    private var lastY = 0
    private var nestedOffsetY = 0
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Works on a copy so the caller's event is left unshifted; the copy is recycled before
        // returning.
        val event = MotionEvent.obtain(ev)
        if (event.actionMasked == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        val eventY = event.y.toInt()
        // Shifts the copy by how far the parent has moved this view during the gesture, so the
        // page sees steady coordinates.
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        val handled = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = eventY
                startNestedScroll(SCROLL_AXIS_VERTICAL)
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: with lastY 300 and eventY 280 deltaY is 20,
                // and if the parent consumes 15 only 5 is left for the page.
                var deltaY = lastY - eventY
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                lastY = eventY - scrollOffset[1]
                val oldScrollY = scrollY
                val result = super.onTouchEvent(event)
                val scrolledY = scrollY - oldScrollY
                // The unconsumed part is what the page could not scroll: with deltaY 5 and scrollY
                // moving 2, 3 goes back to the parent.
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, scrollOffset)) {
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
                result
            }
            else -> {
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    stopNestedScroll()
                }
                super.onTouchEvent(event)
            }
        }
        event.recycle()
        return handled
    }
}
