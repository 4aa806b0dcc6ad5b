package session.cookies

/**
 * Aliases only; they document intent in signatures and add no type checking.
 */
typealias CookieName = String
typealias CookieValue = String

/**
 * Read-only view of the session cookies for one domain, plus authentication checks on top of them.
 */
interface SessionCookies {

    /**
     * Checks whether [urlString] belongs to a supported domain and, if so, calls [onAuthDetected]
     * with a boolean parameter indicating if user is authenticated.
     */
    fun checkAuthDetected(urlString: String, onAuthDetected: (Boolean) -> Unit)

    /**
     * Returns all stored cookies associated with this domain.
     */
    fun getCookieHeader(): String?

    /**
     * Returns single cookie value stored for [urlString].
     */
    fun getCookie(urlString: String = getDomain(), cookie: CookieName): CookieValue?

    /**
     * Returns a string representing the current session, or an empty string if there is none.
     */
    fun getSessionCookie(): String

    /**
     * Returns the domain the session cookies are stored for.
     */
    fun getDomain(): String

    /**
     * Builds a cookie header for HTTP POST and GET requests.
     */
    fun buildCookieHeader(): String

    /**
     * Returns true if cookies for current domain indicate active session exists.
     */
    fun isAuthenticated(): Boolean
}
