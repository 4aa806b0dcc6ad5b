package app.urls

import android.net.Uri

/**
 * Makes the links that pages send absolute: a path is taken as relative to the web base URL.
 */
class UrlResolver(private val webBaseUrl: String) {
    /**
     * A URL with a scheme is kept as is. Otherwise exactly one slash joins the two parts, e.g.
     * "base/" and "/p" give "base/p".
     */
    fun resolve(url: String): String =
        if (Uri.parse(url).scheme != null) url else webBaseUrl.trimEnd('/') + "/" + url.trimStart('/')
}
