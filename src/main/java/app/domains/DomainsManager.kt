package app.domains

import android.net.Uri

/**
 * Tells whether a URL belongs to one of the brand domains whose session cookies the app handles.
 */
class DomainsManager {
    fun isDomainSupported(urlString: String, available: List<String>): Boolean {
        val host = Uri.parse(urlString).host ?: return false
        // This matches the exact host or any subdomain. "a.x.com" matches "x.com", but "badx.com"
        // does not.
        return available.any { domain -> host == domain || host.endsWith(".$domain") }
    }
}
