package push

import app.network.OsInfo
import net.wellavik.empresas.commons.legacycode.api.models.DeviceToken
import net.wellavik.empresas.commons.legacycode.api.models.User

/**
 * Reads the login state from the session cookies and the device's push token (v2 before v1) on each call; the user
 * agent carries that token in the app's vendors tag, so the API can tell which device makes a call.
 */
class PushServiceImpl(
    private val tokenForServiceV1Provider: () -> DeviceToken?,
    private val tokenForServiceV2Provider: () -> DeviceToken?,
    private val isUserLoggedFromCookies: () -> Boolean
) : PushService {

    /**
     * Rebuilt on every read, so it follows the current cookies.
     */
    override val user: User
        get() = User().apply { isLogged = isUserLoggedFromCookies() }

    override fun userAgent(): String {
        // The v2 token wins. The v1 token is used only when no v2 token is stored.
        val token = tokenForServiceV2Provider() ?: tokenForServiceV1Provider()
        // With OS release 13 and no token: ##Vendors-Android|3.4.0|13||## (the token slot stays
        // empty).
        return "##Vendors-Android|3.4.0|" + OsInfo.osRelease + "|" + token?.value.orEmpty() + "##"
    }
}
