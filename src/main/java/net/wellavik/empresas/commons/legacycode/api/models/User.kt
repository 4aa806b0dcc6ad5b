/*
 * Keeps the signed-in user's session data, and isLogged decides whether the credentials stay.
 */
package net.wellavik.empresas.commons.legacycode.api.models

class User(
        var uv: String? = null,
        var tkwwAccessToken: String? = null,
        var tkwwRefreshToken: String? = null,
        var userTipo: String? = null,
        var empId: Int = 0,
        var employeeId: Int = 0,
        var phpSessionId: String? = null
) {
    var isLogged: Boolean = false
        set(value) {
            field = value
            // Setting false clears uv, both tokens, userTipo and empId, but employeeId and
            // phpSessionId are kept.
            if (!value) {
                uv = null
                tkwwAccessToken = null
                tkwwRefreshToken = null
                userTipo = null
                empId = 0
            }
        }
}
