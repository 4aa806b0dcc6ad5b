/*
 * Shows Material snackbars on a CoordinatorLayout and sets the scroll flags of a collapsing
 * toolbar from the height of the list below it. customSnackbar builds a snackbar with optional
 * colours, icon, action and callback without showing it; showSnackbar resolves a string resource,
 * passes it through customSnackbar and shows the result, leaving text colour and icon unset.
 * handleScroll reads view heights after delayMs on the main looper instead of at once.
 */
package com.bravatec.android.lib.android.extensions

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.classes.SnackbarAction

fun CoordinatorLayout.customSnackbar(
    title: String,
    textColor: Int? = null,
    backgroundColor: Int? = null,
    actionModel: SnackbarAction? = null,
    icon: Int? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
): Snackbar? {
    return Snackbar.make(this, title, duration).apply {
        callback?.let { addCallback(it) }

        // textColor and backgroundColor go through the color extension on Context before use.
        textColor?.let { color ->
            val textColorResolved = context.color(color)
            (this.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.setTextColor(textColorResolved)
        }

        backgroundColor?.let { color ->
            setBackgroundTint(context.color(color))
        }

        icon?.let { drawableRes ->
            (this.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.apply {
                // An 8 dp gap converted to pixels, e.g. 16 px at density 2.0.
                val px = (8 * this@customSnackbar.resources.displayMetrics.density).toInt()
                // The icon sits at the start of the message text at its intrinsic size.
                setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
                compoundDrawablePadding = px
            }
        }

        actionModel?.let { value ->
            setAction(value.titleResId) { _ -> value.action.invoke() }
        }
    }
}

fun CoordinatorLayout.showSnackbar(
    @StringRes message: Int,
    backgroundColor: Int? = null,
    action: SnackbarAction? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
) = customSnackbar(
    title = context.getString(message),
    backgroundColor = backgroundColor,
    actionModel = action,
    callback = callback,
    duration = duration
)?.show()

fun CoordinatorLayout.handleScroll(
    header: View?,
    appBar: CollapsingToolbarLayout?,
    baseView: RecyclerView?,
    delayMs: Long = 100,
) {
    Handler(Looper.getMainLooper()).postDelayed({
        // Measure header
        val headerHeight = header?.height ?: 0

        // Measure app bar
        val appBarHeight = appBar?.height ?: 0

        // Measure content
        val contentHeight = baseView?.let { recycler ->
            var sumY = 0

            // Measures the list at its current width exactly and with unbounded height.
            recycler.measure(
                View.MeasureSpec.makeMeasureSpec(
                    recycler.width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.UNSPECIFIED
            )

            (0 until recycler.childCount).forEach {
                val holder = recycler.getChildViewHolder(recycler.getChildAt(it))
                sumY += holder.itemView.height
            }

            sumY
        } ?: 0

        // Scrolling is on when the app bar has no height or the app bar plus content is taller
        // than the header, e.g. 200 + 300 > 400 scrolls, while 200 + 150 with a 400 header gets
        // snap only.
        val shouldScroll = appBarHeight == 0 || (appBarHeight + contentHeight) > headerHeight

        val layoutParams = appBar?.layoutParams as? AppBarLayout.LayoutParams

        // Without SCROLL_FLAG_SCROLL the bar stays fixed; with it the bar scrolls with the content
        // and also carries the enter-always-collapsed flag.
        val flags = when (shouldScroll) {
            false -> AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            true -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        }

        layoutParams?.scrollFlags = flags

        // Assigning the params back makes the view lay out again so the new flags take effect;
        // with no app bar nothing changes.
        appBar?.layoutParams = layoutParams
    }, delayMs)
}
