/*
 * Reads session cookies for one domain from Android's CookieManager, decides whether they show an
 * active session, and copies selected cookies onto other enabled domains. checkAuthDetected
 * optionally runs propagateCookies first, then checkDomainSupported, which calls isAuthenticated
 * (and through it hasValidSession and parseCookies) only when the URL's domain is in the supported
 * list. getCookie pulls one value out of the raw header and feeds both buildCookieHeader and
 * propagateCookies, while storeCookie writes values back with a UTC expiry. The CookieManager is
 * the only state these methods share, so results depend on what it holds at call time.
 */
package session.cookies

import android.annotation.SuppressLint
import android.webkit.CookieManager
import app.privomex.PrivoMex
import app.network.AppConstants
import app.domains.DomainsManager
import app.logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone


class WebCookieSession(
    private val cookieManager: CookieManager,
    val url: String,
    private val domainForCookies: String,
    private val refreshOnCheck: Boolean,
    private val domainsManager: DomainsManager,
    private val privoMexManager: PrivoMex,
) : SessionCookies {
    @get:JvmName("cookieNameList") // getCookieNames() below has the getter's JVM name
    private val cookieNames: List<CookieName> by lazy {
        // These are the only names propagateCookies copies; PHPSESSID and EMP_MODE-style values
        // outside this list are never propagated.
        listOf(
            "UV",
            "tkww-access-token",
            "tkww-refresh-token",
            "EMP_ID",
            "EMPL_ID",
            "USER_TIPO",
            "EMP_MODE",
            "PUSHER"
        )
    }

    override fun getDomain() = domainForCookies

    override fun getCookieHeader(): String? {
        return cookieManager.getCookie(getDomain())
    }

    override fun checkAuthDetected(urlString: String, onAuthDetected: (Boolean) -> Unit) {
        if (refreshOnCheck) {
            // Make sure cookie changes are duplicated in secondary domains.
            propagateCookies()
        }
        // Check if user is logged in.
        checkDomainSupported(urlString, onAuthDetected)
    }

    /**
     * getCookie defaults to getDomain() here; a missing cookie is interpolated as the literal text
     * "null", so the header always has every pair.
     */
    override fun buildCookieHeader(): String {
        val emplId = getCookie(getDomain(), "EMPL_ID")
        // A missing or "0" EMPL_ID drops that pair entirely; any other value is included between
        // EMP_ID and USER_TIPO.
        if (emplId == null || emplId == "0") {
            return "UV=${getCookie(cookie = "UV")};tkww-access-token=${getCookie(cookie = "tkww-access-token")};tkww-refresh-token=${getCookie(cookie = "tkww-refresh-token")};EMP_ID=${getCookie(cookie = "EMP_ID")};USER_TIPO=${getCookie(cookie = "USER_TIPO")};PHPSESSID=${getCookie(cookie = "PHPSESSID")}"
        }
        return "UV=${getCookie(cookie = "UV")};tkww-access-token=${getCookie(cookie = "tkww-access-token")};tkww-refresh-token=${getCookie(cookie = "tkww-refresh-token")};EMP_ID=${getCookie(cookie = "EMP_ID")};EMPL_ID=${emplId};USER_TIPO=${getCookie(cookie = "USER_TIPO")};PHPSESSID=${getCookie(cookie = "PHPSESSID")}"
    }

    override fun isAuthenticated(): Boolean {
        // No header at all counts as not authenticated.
        val cookie = cookieManager.getCookie(getDomain())
        return cookie?.let(::hasValidSession) ?: false
    }

    /**
     * Returns the value of [cookie] stored for [urlString].
     */
    override fun getCookie(urlString: String, cookie: CookieName): CookieValue? {
        val cookieHeader = cookieManager.getCookie(urlString) ?: return null
        // Searching the reversed list makes the last occurrence win, so "UV=1; UV=2" yields "2";
        // the "$cookie=" prefix keeps "UV" from matching a name like "UVX".
        val desiredCookie = cookieHeader
            .split(";".toRegex()).dropLastWhile { it.isEmpty() }
            .asReversed().firstOrNull {
                it.trim().startsWith("$cookie=")
            } ?: return null
        // Everything after the first "=" is the value, so base64 padding ("abc==") and empty values stay whole.
        return desiredCookie.trim().substringAfter('=')
    }

    override fun getSessionCookie(): String {
        val header = readSessionCookies()
        // Missing values in readSessionCookies become "null", which hasValidSession treats as
        // absent.
        return if (hasValidSession(header)) header else ""
    }

    fun getCookieNames(): List<CookieName> {
        return cookieNames
    }

    fun parseCookies(cookies: String): Map<String, String> {
        // limit = 2 keeps any "=" inside a value; a chunk without "=" maps its name to itself
        // because first() and last() are the same element, and a repeated name keeps its last
        // value.
        return cookies.split(";").map { it.trim().split("=", limit = 2) }.associate { it.first() to it.last() }
    }

    /**
     * Always returns the five pairs in this fixed order, each defaulting to the text "null" when
     * the cookie is absent; a later duplicate overwrites an earlier one.
     */
    fun readSessionCookies(): String {
        val cookie = cookieManager.getCookie(getDomain())
        // Defaults.
        var emplId = "null"
        var empId = "null"
        var uv = "null"
        var accessToken = "null"
        var refreshToken = "null"

        if (!cookie.isNullOrEmpty()) {
            for (chunk in cookie.split(";")) {
                val nameValuePair = chunk.trim().split("=")

                // Chunks with no "=" are ignored.
                if (nameValuePair.size > 1) {
                    when (nameValuePair[0]) {
                        "UV" -> {
                            uv = nameValuePair[1]
                        }

                        "tkww-access-token" -> {
                            accessToken = nameValuePair[1]

                        }

                        "tkww-refresh-token" -> {
                            refreshToken = nameValuePair[1]
                        }

                        "EMP_ID" -> {
                            empId = nameValuePair[1]
                        }

                        "EMPL_ID" -> {
                            emplId = nameValuePair[1]
                        }
                    }
                }
            }
        }
        return "EMPL_ID=$emplId;EMP_ID=$empId;UV=$uv;tkww-access-token=$accessToken;tkww-refresh-token=$refreshToken;"
    }

    /**
     * Checks current [urlString] and updates auth callback state.
     */
    fun checkDomainSupported(urlString: String, function: (Boolean) -> Unit) {
        // The support check is made against every known domain name, not only the enabled ones
        // used by propagateCookies.
        val available = privoMexManager.allDomains
            .map { domain -> domain.getName() }
        val supported = domainsManager.isDomainSupported(urlString = urlString, available = available)

        if (supported) {
            function(isAuthenticated())
        } else {
            Logger.tag(AppConstants.launcherSource).debug("$urlString is not supported!")
        }
    }

    fun propagateCookies() {
        for (domain in privoMexManager.enabledDomains) {
            val otherUrl = "https://.${domain.getName()}"
            getCookieNames().forEach { cookieName ->
                val cookieValue = getCookie(getDomain(), cookieName)
                // Only fills gaps: a value already present on the other domain is never
                // overwritten, even if the main domain's value has since changed.
                val otherValue = getCookie(otherUrl, cookieName)

                if (cookieValue != null && otherValue == null) {
                    // 90 × 86400 = 7,776,000 seconds, added to the current time.
                    val secondsInDay = 86400
                    val plus90Days = Calendar.getInstance().apply {
                        add(Calendar.SECOND, 90 * secondsInDay)
                    }.time

                    storeCookie(
                        domain.getName(),
                        cookieName,
                        cookieValue,
                        plus90Days
                    )
                }
            }
        }
    }

    fun hasValidSession(cookies: String): Boolean {
        try {
            with(parseCookies(cookies)) {
                val uv = this["UV"]
                val accessToken = this["tkww-access-token"]

                // A usable UV alone is enough; otherwise the access token decides, e.g.
                // "UV=null;tkww-access-token=x" is true and "UV=;tkww-access-token=" is false.
                if (uv == null || uv.isEmpty() || uv == "null") {
                    return accessToken != null && !accessToken.isEmpty() && accessToken != "null"
                }
                return true
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
        return false
    }

    @SuppressLint("SimpleDateFormat")
    fun storeCookie(
        customDomain: String,
        cookieName: String,
        cookieValue: String,
        cookieExpires: Date?
    ) {
        // With a null date no expires attribute is added, so the cookie lasts only for the browser
        // session.
        var expiryString = ""

        cookieExpires?.let {
            // Formatted in UTC with US month abbreviations so the appended "GMT" suffix matches
            // the time.
            val gmtDateFormat = SimpleDateFormat("d-MMM-yyyy HH:mm:ss", Locale.US)
            gmtDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateInGmtString = gmtDateFormat.format(cookieExpires)
            expiryString = ";expires=$dateInGmtString GMT"
        }

        // The leading dot in both the URL and the domain attribute makes the cookie apply to
        // subdomains of customDomain.
        cookieManager.setCookie(
            "https://.${customDomain}",
            "$cookieName=$cookieValue;domain=.${customDomain}${expiryString};SameSite=Lax"
        )
    }

    companion object
}
