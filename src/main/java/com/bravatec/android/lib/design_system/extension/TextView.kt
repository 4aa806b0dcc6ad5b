/*
 * Extension functions that restyle TextView content: toggling a bold typeface, turning one
 * substring of a sentence into a tappable, coloured and optionally underlined and bold action,
 * hiding the view when its text is empty, and underlining the whole text. styleWithAction builds a
 * spannable from the full text, attaches a ClickableSpan and an optional colour span over the
 * first match of the action text, then assigns it to the view. textOrGone relies on visibleOrGone
 * from the View extensions.
 */
package com.bravatec.android.lib.design_system.extension

import androidx.core.content.res.ResourcesCompat
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import com.bravatec.android.lib.design_system.R

/**
 * Maps the flag to a style constant: true gives BOLD and false falls back to NORMAL, applied to
 * the given typeface or to the view's current one.
 */
inline fun TextView.bold(typeface: Typeface? = this.typeface, isBold: Boolean = true) {
    val boldInt = if (isBold) Typeface.BOLD else null
    setTypeface(typeface, boldInt ?: Typeface.NORMAL)
}

fun TextView.styleWithAction(
    fullText: String,
    actionText: String,
    underLineAction: Boolean = true,
    boldAction: Boolean = true,
    actionColorRes: Int? = R.color.color_primary,
    @StyleRes boldStyle: Int? = R.style.GPText_Callout,
    onActionClicked: (() -> Unit)? = null,
) {
    // Without LinkMovementMethod the TextView does not route taps to a ClickableSpan, so onClick
    // would never fire.
    movementMethod = LinkMovementMethod.getInstance()
    val action: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onActionClicked?.invoke()
            // Forces a redraw so the span's draw state is applied again after the tap.
            widget.invalidate()
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link colour and underline; the lines after it override the
            // underline flag, the typeface and possibly the text size.
            super.updateDrawState(ds)
            ds.isUnderlineText = underLineAction
            if (boldAction) {
                boldStyle?.let {
                    // Reads the font family and text size from the style resource through the
                    // TextAppearance attributes; -1 marks an attribute the style does not set,
                    // which leaves the paint unchanged for it.
                    context.obtainStyledAttributes(
                        it,
                        R.styleable.TextAppearance
                    ).run {
                        val fontFamily =
                            getResourceId(
                                R.styleable.TextAppearance_android_fontFamily,
                                -1
                            )
                        if (fontFamily != -1) {
                            ds.typeface = ResourcesCompat.getFont(context, fontFamily)
                        }
                        val fontSize =
                            getDimensionPixelSize(
                                R.styleable.TextAppearance_android_textSize,
                                -1
                            )
                        if (fontSize != -1) {
                            ds.textSize = fontSize.toFloat()
                        }
                        // The TypedArray must be recycled once both attributes have been read.
                        recycle()
                    }
                }
                // Applied whether or not boldStyle is null, keeping the style's font when it has one.
                ds.typeface = Typeface.create(ds.typeface, Typeface.BOLD)
            }
        }
    }

    // actionText must occur in fullText, and only its first occurrence is styled; for example,
    // "Read the terms" with "terms" gives a span from 9 to 14.
    val startIndexOfLink: Int = fullText.indexOf(actionText)
    val spannable: Spannable = SpannableStringBuilder(fullText).apply {
        setSpan(action, startIndexOfLink, startIndexOfLink + actionText.length, getSpanFlags(action))
    }

    actionColorRes?.let {
        spannable.setSpan(
            ForegroundColorSpan(context.color(it)),
            startIndexOfLink,
            startIndexOfLink + actionText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannable
}

/**
 * Checks the stored text after assignment, so both null and "" hide the view.
 */
fun TextView.textOrGone(text: String?) {
    this.text = text
    this.visibleOrGone(!this.text.isNullOrEmpty())
}

inline fun TextView.underline(underline: Boolean = true) {
    // Keeps the current text unless an underline is requested or there is no text yet
    text = (if (underline) null else this.text) ?: SpannableString(this.text).apply {
        // The underline covers the view's whole text, from 0 to its length.
        setSpan(UnderlineSpan(), 0, this@underline.length(), 0)
    }
}
