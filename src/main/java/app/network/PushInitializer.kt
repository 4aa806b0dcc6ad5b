package app.network

import app.logging.Logger
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import net.wellavik.empresas.cpp.KaluesProvider

internal object PushInitializer {

    /**
     * Name of the secondary Firebase app. PushRegistrarImpl looks it up by this exact string, so
     * both must match.
     */
    val environmentTag = "[PRODUCTION]"

    fun initialize(pContext: Context) {
        Logger.tag("DEVICE_TOKEN")
                .debug("Initializing new Firebase custom app for Push Notifications...")

        registerCustomApp(pContext)
    }

    // Registers a separate named Firebase app used for push tokens
    private fun registerCustomApp(pContext: Context) {
        val pushApiKey = KaluesProvider.firebaseProjectApiKey()
        val pushSenderId = KaluesProvider.firebaseProjectAppId()

        val pushConfig = FirebaseOptions.Builder()
                .setApiKey(pushApiKey)
                .setApplicationId(pushSenderId)
                .build()

        // Firebase throws if an app with this name already exists, so this must run once per
        // process.
        FirebaseApp.initializeApp(pContext, pushConfig, environmentTag)
    }
}
