/*
 * Lets a caller intercept chosen HTML elements while the platform's own HTML parsing handles the
 * rest. On the first handleTag call it grabs the output Editable and the reader's current
 * ContentHandler, then installs itself as that reader's ContentHandler. From then on every SAX
 * event is passed to the captured handler, except element starts and ends. Those are first offered
 * to the WrapperTagHandler, and an element it claims never reaches the captured handler. Any event
 * that arrives before the swap is dropped.
 */
package com.bravatec.android.lib.android.classes.helpers.html

import android.text.Editable
import android.text.Html
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

internal class WrapperContentHandler constructor(
    private val tagHandler: WrapperTagHandler
) : ContentHandler, Html.TagHandler {

    /**
     * The handler that was on the reader before the swap. It stays null until the first handleTag
     * call.
     */
    private var contentHandler: ContentHandler? = null
    /**
     * The text being built by the parse. It is handed to the tag handler on each element event and
     * is null before the first handleTag call.
     */
    private var spannableStringBuilder: Editable? = null

    override fun characters(ch: CharArray, start: Int, length: Int) {
        contentHandler?.characters(ch, start, length)
    }

    override fun endDocument() {
        contentHandler?.endDocument()
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // Closing events have no attributes, so null is passed. A true result means the captured
        // handler never sees this closing tag.
        if (!tagHandler.handleTag(
                opening = false,
                tag = localName,
                output = spannableStringBuilder,
                attributes = null
            )
        ) {
            contentHandler?.endElement(uri, localName, qName)
        }
    }

    override fun endPrefixMapping(prefix: String) {
        contentHandler?.endPrefixMapping(prefix)
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Only the first call does the swap. Later calls can still arrive through forwarded
        // unknown tags, and at that point the reader's handler is already this object. Capturing
        // it again would make every forward call back into itself without end.
        if (contentHandler == null) {
            // store the output Editable for later use in start/endElement
            spannableStringBuilder = output

            // keep the existing ContentHandler
            contentHandler = xmlReader.contentHandler

            // set ourselves as the ContentHandler for this reader
            xmlReader.contentHandler = this
        }
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        contentHandler?.ignorableWhitespace(ch, start, length)
    }

    override fun processingInstruction(target: String, data: String) {
        contentHandler?.processingInstruction(target, data)
    }

    override fun setDocumentLocator(locator: Locator) {
        contentHandler?.setDocumentLocator(locator)
    }

    override fun skippedEntity(name: String) {
        contentHandler?.skippedEntity(name)
    }

    override fun startDocument() {
        contentHandler?.startDocument()
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        // A true result hides this opening tag from the captured handler. The matching end event
        // is decided separately.
        if (!tagHandler.handleTag(true, localName, spannableStringBuilder, attributes)) {
            contentHandler?.startElement(uri, localName, qName, attributes)
        }
    }

    override fun startPrefixMapping(prefix: String, uri: String) {
        contentHandler?.startPrefixMapping(prefix, uri)
    }
}
