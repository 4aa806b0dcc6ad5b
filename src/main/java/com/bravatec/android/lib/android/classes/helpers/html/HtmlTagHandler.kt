/*
 * Extends Html's tag handling with lists, tables and clickable links. overrideTags puts an unknown
 * tag first, so handleTag receives later tags and claims ul, ol, li, a, table, tr, td and th.
 * Opening tags push the current output length onto a stack, and closing tags pop it to span the
 * text in between. Lists keep a counter stack that chooses bullets or numbers and sets the indent
 * depth. Optional span templates are copied per table, and linkSpan routes <a> clicks to a
 * provided listener.
 */
package com.bravatec.android.lib.android.classes.helpers.html

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import android.text.style.ReplacementSpan
import android.text.style.URLSpan
import android.view.View
import org.xml.sax.Attributes

/** Handles a click on an <a> tag; true when it was handled, false opens the link as usual. */
fun interface OnClickATagListener {
    fun onClick(widget: View, spannedText: String, href: String?): Boolean
}

/** Spans a table's text; a click hands that text to [onTableClick]. A copy is made for each table. */
open class ClickableTableSpan(private val onTableClick: (String) -> Unit) : ClickableSpan() {
    /**
     * Set just before the span is attached to a table's text, so each copy carries its own text.
     */
    var tableText: String = ""
    override fun onClick(widget: View) = onTableClick(tableText)
    open fun newInstance(): ClickableTableSpan = ClickableTableSpan(onTableClick)
}

/** Draws [linkText] in place of a table's text. */
open class DrawTableLinkSpan(val linkText: String) : ReplacementSpan() {
    /**
     * The width is that of linkText, not of the replaced table text. Together with draw, the table
     * takes up only the link's width.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(linkText).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) =
        canvas.drawText(linkText, x, y.toFloat(), paint)

    open fun newInstance(): DrawTableLinkSpan = DrawTableLinkSpan(linkText)
}

/**
 * Lists (bullets or numbers, indented by [listIndentPx] a level), <a> clicks and tables, for [HtmlFormatterImpl].
 */
internal class HtmlTagHandler : WrapperTagHandler {
    private var clickableTableSpan: ClickableTableSpan? = null
    private var drawTableLinkSpan: DrawTableLinkSpan? = null
    private var tagClickListenerProvider: HtmlFormatter.TagClickListenerProvider? = null
    private var listIndentPx = 0f
    private val listCounters = ArrayDeque<Int>() // next number of each open <ol>, 0 for <ul>
    private val starts = ArrayDeque<Pair<Int, String?>>() // start and href of the open <li>, <a> and <table>

    fun setClickableTableSpan(span: ClickableTableSpan?) { clickableTableSpan = span }
    fun setDrawTableLinkSpan(span: DrawTableLinkSpan?) { drawTableLinkSpan = span }
    fun setOnClickATagListenerProvider(provider: HtmlFormatter.TagClickListenerProvider?) { tagClickListenerProvider = provider }
    fun setListIndentPx(px: Float) { listIndentPx = px }

    /** Opens the html with a tag unknown to [android.text.Html], so that its first call hands every later tag here. */
    fun overrideTags(html: String?): String = "<$START_TAG/>" + (html ?: "")

    /**
     * Returning false for a null output or any other tag leaves that tag to Html's default
     * handling.
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable?, attributes: Attributes?): Boolean {
        output ?: return false
        when (tag.lowercase()) {
            "ul", "ol" -> if (opening) listCounters.addLast(if (tag.equals("ol", true)) 1 else 0)
            else listCounters.removeLastOrNull()
            "li" -> if (opening) {
                // For example, <ol><li>a</li><li>b</li></ol> gives "1. a\n2. b\n". The counter
                // goes 1 to 2 to 3, and the number is written before the item text.
                newLine(output)
                starts.addLast(output.length to null)
                // An <li> outside any list finds no counter and falls back to 0, so it gets a
                // bullet.
                val number = listCounters.lastOrNull() ?: 0
                output.append(if (number == 0) "• " else "$number. ")
                if (number > 0) listCounters[listCounters.lastIndex] = number + 1
            } else starts.removeLastOrNull()?.let { (start, _) ->
                newLine(output)
                // The indent grows with list depth, at least one level. With listIndentPx 24 and
                // two open lists the margin is 48 px; the item's own list is still open when </li>
                // runs.
                val indent = (listIndentPx * listCounters.size.coerceAtLeast(1)).toInt()
                output.setSpan(LeadingMarginSpan.Standard(indent), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            "a" -> if (opening) starts.addLast(output.length to attributes?.getValue("href"))
            else starts.removeLastOrNull()?.let { (start, href) -> output.setSpan(linkSpan(href), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            "table" -> if (opening) { newLine(output); starts.addLast(output.length to null) }
            else starts.removeLastOrNull()?.let { (start, _) ->
                val end = output.length
                // A fresh copy is made per table, so tables do not share one span object or its
                // text. The trimmed text is what a click hands on.
                clickableTableSpan?.newInstance()?.let {
                    it.tableText = output.substring(start, end).trim()
                    output.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // When a draw template is set, the table's text is drawn as the template's link
                // text instead.
                drawTableLinkSpan?.newInstance()?.let { output.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
            "tr" -> if (!opening) newLine(output)
            "td", "th" -> if (!opening) output.append(" | ")
            else -> return false
        }
        return true
    }

    private fun linkSpan(href: String?): ClickableSpan {
        // The listener is fetched once, when the span is made. Without a provider the link is a
        // plain URLSpan that opens href.
        val listener = tagClickListenerProvider?.provideTagClickListener() ?: return URLSpan(href)
        return object : URLSpan(href) {
            override fun onClick(widget: View) {
                val text = (widget as? android.widget.TextView)?.text as? Spanned
                // The clicked text is the part of the widget's text covered by this span. It falls
                // back to an empty string when the widget is not a TextView or its text is not
                // Spanned.
                val spanned = text?.let { it.subSequence(it.getSpanStart(this), it.getSpanEnd(this)).toString() } ?: ""
                // A listener that returns false lets URLSpan open the link as usual.
                if (!listener.onClick(widget, spanned, href)) super.onClick(widget)
            }
        }
    }

    private fun newLine(output: Editable) {
        // A newline is added only after text that does not already end in one, so blocks neither
        // start the text with a blank line nor stack empty lines.
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
    }

    private companion object {
        const val START_TAG = "html_formatter_start"
    }
}
