package com.bravatec.android.lib.android.extensions

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

/**
 * Customize the look of an [AlertDialog]'s message with [lineSpacing].
 */
fun AlertDialog.customMessage(
    @Dimension lineSpacing: Float? = null
) {
    // lineSpacing is in dp and becomes extra pixels with a multiplier of 1, so 4 dp at density 2
    // adds 8 px. Before the dialog creates its views the message is not found and nothing changes.
    lineSpacing?.let { spacing ->
        findViewById<TextView>(android.R.id.message)?.let { textView ->
            val dimen = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                spacing,
                textView.context.resources.displayMetrics
            )

            textView.setLineSpacing(dimen, 1f)
        }
    }
}

/**
 * Customize the title of an [AlertDialog] given a [LayoutInflater],
 * a [layoutRes] that represents the inflated view, the [textViewId] of the title [TextView]
 * and the [text] param to set to the title.
 */
fun AlertDialog.Builder.customTitle(
    layoutInflater: LayoutInflater,
    @LayoutRes layoutRes: Int,
    textViewId: Int,
    text: String
) {
    // The title is replaced only if the inflated layout has a TextView with textViewId. Otherwise
    // the builder keeps its current title.
    layoutInflater.inflate(layoutRes, null)?.let { customTitleView ->

        (customTitleView.findViewById<View>(textViewId) as? TextView)?.let { customTitleTextView ->
            customTitleTextView.text = text

            setCustomTitle(customTitleView)
        }
    }
}
