package push

import net.wellavik.empresas.commons.legacycode.api.models.User

/**
 * The signed-in user as the REST calls and the badges see them, and the user agent the API calls send.
 */
interface PushService {
    /**
     * PushServiceImpl builds a new User per read, with only isLogged set.
     */
    val user: User

    fun userAgent(): String
}
