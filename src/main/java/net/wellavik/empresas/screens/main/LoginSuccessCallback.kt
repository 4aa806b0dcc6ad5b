/*
 * Login handler that ignores its argument, logs the event, tells the activity the user logged in,
 * then refreshes through MainActivity.
 */
package net.wellavik.empresas.screens.main

import kotlin.jvm.internal.Lambda
import app.logging.Logger

class LoginSuccessCallback(val activity: MainActivity) : Lambda<Unit>(1),
    Function1<Any, Unit> {
    override fun invoke(content: Any) {
        Logger.log("User has logged in!")
        activity.onUserLoggedIn()
        MainActivity.refreshAfterLogin(activity)
    }
}
