/*
 * Extension functions that restyle a TextView's text with spans, set its color, size, typeface or
 * visibility, and show or hide a progress indicator on it. Each text helper builds a new spannable
 * and assigns it back to text, so a later call works on whatever the previous one left. strikeText
 * starts again from plain text, while applyStyleTo keeps the current spans and adds more.
 * animateStrike calls strikeText again and again from a timer. The clickable helpers install
 * LinkMovementMethod, because ClickableSpan and URLSpan only get taps through it.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.github.razir.progressbutton.hideProgress as hideButtonProgress
import com.github.razir.progressbutton.showProgress as showButtonProgress
import com.bravatec.android.lib.android.R
import com.bravatec.android.lib.android.spans.ExternalActionURLSpan

/**
 * Rebuilds the text as a plain SpannableString, so any spans already on the text are dropped
 * before the strike is applied; end must lie between 0 and the text length.
 */
fun TextView.strikeText(end: Int = text.length) {
    val spannable = SpannableString(text.toString())

    // INCLUSIVE_INCLUSIVE accepts the zero-length span that end = 0 gives, which is how
    // animateStrike shows no strike at all.
    val spanFlags = Spanned.SPAN_INCLUSIVE_INCLUSIVE
    spannable.setSpan(StrikethroughSpan(), 0, end, spanFlags)

    text = spannable
}

fun TextView.animateStrike(
    fill: Boolean = true,
    duration: Long = 200
) {
    // Empty or null text starts no timer; a tick lasts at least 1 ms, even for more characters
    // than milliseconds.
    text?.length?.takeIf { it > 0 }?.let { times ->
        val tick = (duration / times).coerceAtLeast(1)
        // The timer runs for duration ms and calls onTick about every tick ms; for example, 8
        // characters over 200 ms gives a tick of 25.
        object : CountDownTimer(duration, tick) {

            override fun onTick(millisUntilFinished: Long) {

                // The struck length is the number of whole ticks elapsed: with a tick of 25 and
                // 150 of 200 ms left, 50 / 25 gives 2 characters.
                var length = ((duration - millisUntilFinished) / tick).toInt()

                // The length can pass the text length when the tick was rounded down; for example,
                // 6 characters over 10 ms gives a tick of 1, so at 8 ms the length would be 8
                // without this cap.
                if (length > times) {
                    length = times
                }

                // With fill the strike grows from the left; without it the strike starts near full
                // and shrinks back toward position 0.
                if (fill) strikeText(length) else strikeText(times - length)
            }

            override fun onFinish() {
                // Ticks are not exact, so onFinish sets the final state outright: all of the text
                // struck, or none.
                if (fill) strikeText() else strikeText(0)
            }
        }.start()
    }

}

fun TextView.underline(remove: Boolean = true) {

    var s: CharSequence? = if (remove) {
        null
    } else {
        text
    }

    // SpannableString(text) keeps the spans already on the text, and the underline covers its full
    // length.
    s = s ?: SpannableString(text).apply {
        setSpan(UnderlineSpan(), 0, length, 0)
    }

    text = s
}

fun TextView.textColor(@ColorRes color: Int) {
    context?.let { context ->
        setTextColor(context.color(color))
    }
}

fun TextView.styleWithAction(
    fullText: String,
    actionText: String,
    underLineAction: Boolean = false,
    boldAction: Boolean = false,
    @StyleRes boldActionStyle: Int? = null,
    onActionClicked: (() -> Unit)? = null
) {

    // This span reacts to taps on the action and sets how the action text is drawn each time it is
    // painted.
    val clickAction = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onActionClicked?.invoke()
            widget.invalidate()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underLineAction
            if (boldAction) {
                val style = boldActionStyle
                if (style != null) {
                    // The font family, text size and text color come from the style's
                    // TextAppearance attributes; a value of -1 marks an attribute the style does
                    // not set.
                    context.obtainStyledAttributes(style, R.styleable.TextAppearance).apply {
                        getResourceId(
                            R.styleable.TextAppearance_android_fontFamily,
                            -1
                        ).takeIf { it != -1 }
                            ?.let { fontResId ->
                                ds.typeface = ResourcesCompat.getFont(context, fontResId)
                            }
                        getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1)
                            .takeIf { it != -1 }?.let {
                                ds.textSize = it.toFloat()
                            }
                        // setTextColor resolves to the TextView here, because TypedArray has no
                        // such method, so the color applies to the whole view and not just to the
                        // span.
                        if (hasValue(R.styleable.TextAppearance_android_textColor)) {
                            setTextColor(
                                getColor(
                                    R.styleable.TextAppearance_android_textColor,
                                    context.color(android.R.color.black)
                                )
                            )
                        }
                        // The TypedArray is released only after all three attributes have been
                        // read.
                        recycle()
                    }
                }
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    // Without LinkMovementMethod the ClickableSpan would never receive the tap.
    movementMethod = LinkMovementMethod.getInstance()

    // The span runs from the first match of actionText to the end of fullText. For example, "Read
    // terms now" with "terms" covers "terms now". If actionText is absent, start is -1 and setSpan
    // throws.
    val start: Int = fullText.indexOf(actionText)
    val end: Int = fullText.length

    val str = SpannableStringBuilder(fullText)
    // The span is not attached yet, so getSpanFlags returns 0.
    val flags = str.getSpanFlags(clickAction)
    str.setSpan(clickAction, start, end, flags)
    text = str

}

inline fun TextView.html(html: String?) {
    // A null html leaves the text null, which clears the view.
    text = html?.toHtml()
}

inline fun TextView.html(value: String, noinline onLinkClick: ((String) -> Unit)? = null) {

    // The HTML parser treats raw newlines as whitespace, so they become <br> to keep the line
    // breaks.
    val htmlAsSpannedFormatted = value.replace("\n", "<br>").let {
        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    // valueOf gives a SpannableString that can take new spans and have spans removed.
    val spannableStringBuilder = SpannableString.valueOf(htmlAsSpannedFormatted)
    val urls = spannableStringBuilder.getSpans(
        0,
        spannableStringBuilder.length, URLSpan::class.java
    )
    // When a callback is given, each URLSpan is replaced by an ExternalActionURLSpan over the same
    // range, carrying its url. Without a callback the original spans stay.
    urls.forEach {

        onLinkClick?.let { onClick ->
            spannableStringBuilder.setSpan(
                ExternalActionURLSpan(onClick, it.url),
                spannableStringBuilder.getSpanStart(it),
                spannableStringBuilder.getSpanEnd(it),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.removeSpan(it)
        }
    }
    // The movement method is installed only when URLSpan-typed spans remain, so text without links
    // keeps its default handling.
    val hasURLs = spannableStringBuilder.getSpans(
        0,
        spannableStringBuilder.length,
        URLSpan::class.java
    ).isNotEmpty()

    if (hasURLs) {
        movementMethod = LinkMovementMethod.getInstance()
    }

    text = spannableStringBuilder
}

inline fun TextView.textOrGone(s: String?) {
    text = s
    // The check reads text after it is assigned, so a null or empty s hides the view.
    visibleOrGone(!text.isNullOrEmpty())
}

inline fun TextView.resizeText(textSize: Float) {
    // The size is given in sp, so it scales with the user's font size setting.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
}

fun TextView.applyStyleTo(
    stylableText: String,
    @ColorRes backgroundColor: Int? = null,
    @StyleRes style: Int? = null,
    isUnderline: Boolean = false,
    isBold: Boolean = false,
    onActionClicked: (() -> Unit)? = null
) {
    // The search runs in the text already shown. If stylableText is absent, start is -1 and
    // setSpan throws.
    val styledText = text
    val start: Int = styledText.indexOf(stylableText)
    val end: Int = start + stylableText.length

    val clicableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            view.cancelPendingInputEvents()
            onActionClicked?.invoke()
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            movementMethod = LinkMovementMethod.getInstance()
            if (isBold) {
                typeface = Typeface.DEFAULT_BOLD
            }
            textPaint.isUnderlineText = isUnderline
        }
    }

    // SpannableStringBuilder(text) keeps the spans already on the text, so repeated calls stack
    // styles.
    val str = SpannableStringBuilder(text)
    val flags = str.getSpanFlags(clicableSpan)
    str.setSpan(clicableSpan, start, end, flags)

    style?.let {
        // The style's text appearance (size, color, typeface) covers the same range as the
        // clickable span.
        val textAppearanceSpan = TextAppearanceSpan(context, it)
        str.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    backgroundColor?.let {
        str.setSpan(
            ForegroundColorSpan(context.color(it)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = str
}

fun TextView.styleWithBold(
    fullText: String,
    boldText: String,
    @ColorRes color: Int? = null,
    @StyleRes boldStyle: Int? = null
) {

    // This span draws bold and can also take the font and text size from the boldStyle
    // TextAppearance.
    val boldSpan = object : StyleSpan(Typeface.BOLD) {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            boldStyle?.let {
                context.obtainStyledAttributes(it, R.styleable.TextAppearance).apply {
                    getResourceId(R.styleable.TextAppearance_android_fontFamily, -1)
                        .takeIf { it != -1 }
                        ?.let { fontResId ->
                            ds.typeface = ResourcesCompat.getFont(context, fontResId)
                        }
                    getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1)
                        .takeIf { it != -1 }?.let {
                            ds.textSize = it.toFloat()
                        }
                    recycle()
                }
            }
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    // Bold covers the first match of boldText through to the end of fullText. An absent boldText
    // gives -1, and setSpan then throws.
    val start: Int = fullText.indexOf(boldText)
    val end: Int = fullText.length

    val str = SpannableStringBuilder(fullText)
    val flags = str.getSpanFlags(boldSpan)
    str.setSpan(boldSpan, start, end, flags)

    color?.let {
        str.setSpan(
            ForegroundColorSpan(context.color(it)),
            fullText.indexOf(boldText),
            fullText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = str
}

/**
 * With bold set to false, the given typeface is applied in NORMAL style; by default the current
 * typeface is kept.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun TextView.bold(
    typeface: Typeface? = this.typeface,
    bold: Boolean = true
) = setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)

/**
 * This delegates to the progressbutton DSL. The tint is set only when one is given, so otherwise
 * the library's color stays.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun TextView.showProgress(
    text: String? = null,
    @ColorRes tintColor: Int? = null,
    gravity: ProgressGravity = ProgressGravity.CENTER
) = showButtonProgress {
    buttonText = text
    tintColor?.let { progressColorRes = it }
    this.gravity = gravity.value
}

/**
 * The given text becomes the button label again once the progress is removed.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun TextView.hideProgress(text: String? = null) = hideButtonProgress(text)
