/*
 * Registers a secondary Firebase app named by environmentTag, built from the API key and app id
 * returned by KaluesProvider; PushRegistrarImpl looks it up by that name, so initialize must run
 * before handleToken.
 */
package app.network

import app.logging.Logger
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import net.wellavik.empresas.cpp.KaluesProvider

internal object PushInitializer {

    val environmentTag = "[PRODUCTION]"

    fun initialize(context: Context) {
        Logger.tag("DEVICE_TOKEN")
                .debug("Initializing new Firebase custom app for Push Notifications...")

        registerCustomApp(context)
    }

    // Registers a separate named Firebase app used for push tokens
    private fun registerCustomApp(context: Context) {
        val pushApiKey = KaluesProvider.firebaseProjectApiKey()
        val pushAppId = KaluesProvider.firebaseProjectAppId()

        val pushConfig = FirebaseOptions.Builder()
                .setApiKey(pushApiKey)
                .setApplicationId(pushAppId)
                .build()

        // Firebase throws if an app with this name already exists, so this must run once per
        // process.
        FirebaseApp.initializeApp(context, pushConfig, environmentTag)
    }
}
