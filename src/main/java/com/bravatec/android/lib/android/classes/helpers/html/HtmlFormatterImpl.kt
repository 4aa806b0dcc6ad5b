package com.bravatec.android.lib.android.classes.helpers.html

import android.text.Html
import android.text.Spanned

internal class HtmlFormatterImpl : HtmlFormatter {

    /**
     * Removes the bottom padding from the given Spanned by dropping trailing
     * newline characters until there are no more at the end of the text.
     *
     * @param spanned The Spanned object to remove the bottom padding from.
     * @return The formatted Spanned object.
     */
    private fun removeHtmlBottomPadding(spanned: Spanned?): Spanned? {
        // A null input passes straight through, so the padding option never turns null into empty
        // text.
        if (spanned == null) {
            return null
        }

        var result: Spanned = spanned
        // Strips every trailing newline, not just one: "Hi\n\n" becomes "Hi". Empty text stays
        // empty.
        while (result.isNotEmpty() && result[result.length - 1] == '\n') {
            // The cast depends on subSequence of the Spanned returned by Html.fromHtml itself
            // being a Spanned.
            result = result.subSequence(0, result.length - 1) as Spanned
        }
        return result
    }

    /**
     * Formats the given HTML string into a Spanned object.
     *
     * @param html The HTML string to format.
     * @param imageGetter The ImageGetter that the Html.fromHtml() method will use to load images.
     * @param clickableTableSpan The ClickableTableSpan factory to use for tables.
     * @param drawTableLinkSpan The DrawTableLinkSpan factory to use for table links.
     * @param tagClickListenerProvider The TagClickListenerProvider to use for <a> tags.
     * @param listIndentPx The indentation in pixels to use for list items.
     * @param removeBottomPadding Whether to remove the bottom padding of the resulting HTML.
     * @return The formatted Spanned object.
     */
    override fun formatHtml(
        html: String?,
        imageGetter: Html.ImageGetter?,
        clickableTableSpan: ClickableTableSpan?,
        drawTableLinkSpan: DrawTableLinkSpan?,
        tagClickListenerProvider: HtmlFormatter.TagClickListenerProvider?,
        listIndentPx: Float,
        removeBottomPadding: Boolean
    ): Spanned? {
        // A new handler per call keeps table, link and indent settings from carrying over between
        // calls.
        val tagHandler = HtmlTagHandler().apply {
            setClickableTableSpan(clickableTableSpan)
            setDrawTableLinkSpan(drawTableLinkSpan)
            setOnClickATagListenerProvider(tagClickListenerProvider)
            setListIndentPx(listIndentPx)
        }
        // Tags are rewritten before parsing. The same handler instance then receives them through
        // WrapperContentHandler, so both steps must share it.
        val htmlFormated = tagHandler.overrideTags(html)

        return if (removeBottomPadding) {
            removeHtmlBottomPadding(
                Html.fromHtml(
                    htmlFormated,
                    imageGetter,
                    WrapperContentHandler(tagHandler)
                )
            )
        } else {
            Html.fromHtml(htmlFormated, imageGetter, WrapperContentHandler(tagHandler))
        }
    }

}
