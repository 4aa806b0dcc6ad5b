/*
 * Logout handler that ignores its argument, logs, sends the user to login or home, then refreshes.
 */
package net.wellavik.empresas.screens.main

import kotlin.jvm.internal.Lambda
import app.logging.Logger

class LogoutCallback(val activity: MainActivity) : Lambda<Unit>(1),
    Function1<Any, Unit> {
    override fun invoke(content: Any) {
        Logger.log("User has logged out!")
        // Sessions that require login go back to the login screen and others open home; the
        // refresh below runs in both cases.
        if (MainActivity.getSessionConfig(activity).isLoginRequired()) {
            activity.showLogin()
        } else {
            MainActivity.openHome(activity)
        }
        MainActivity.refreshAfterLogout(activity)
    }
}
