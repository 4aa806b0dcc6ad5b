package com.bravatec.android.lib.android.classes.helpers.html

import android.text.Html
import android.text.Spanned

/**
 * Converts HTML into styled text, with custom handling for tables, table links, <a> clicks and
 * list indentation. Every factory and provider may be null, and the result may be null.
 */
interface HtmlFormatter {

    /**
     * This interface is used to provide a click listener for <a> tags.
     *
     * If used, you must override the `provideTagClickListener` method to return the click listener.
     */
    interface TagClickListenerProvider {

        /**
         * Override this method to provide the click listener for <a> tags.
         *
         * @return The click listener for <a> tags as a [OnClickATagListener]
         */
        fun provideTagClickListener(): OnClickATagListener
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
    public fun formatHtml(
        html: String?,
        imageGetter: Html.ImageGetter?,
        clickableTableSpan: ClickableTableSpan?,
        drawTableLinkSpan: DrawTableLinkSpan?,
        tagClickListenerProvider: TagClickListenerProvider?,
        listIndentPx: Float,
        removeBottomPadding: Boolean
    ): Spanned?
}
