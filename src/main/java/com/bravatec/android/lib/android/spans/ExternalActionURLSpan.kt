package com.bravatec.android.lib.android.spans

import android.text.style.URLSpan
import android.view.View

/**
 * A link that hands its URL to [onClick] instead of opening it.
 */
class ExternalActionURLSpan(
    private val onClick: (String) -> Unit,
    url: String
) : URLSpan(url) {
    /**
     * Skips URLSpan's default of opening the link; only the callback sees the URL.
     */
    override fun onClick(widget: View) = onClick(url)
}
