package storage

import android.content.Context
import app.ui.PrefsHelper
import net.wellavik.empresas.MainApplication
import net.wellavik.empresas.commons.legacycode.api.models.DeviceToken
import net.wellavik.empresas.commons.legacycode.api.models.NotificationApiVersion

/**
 * The device's push token per notification API, in the default preferences; the v1 one under the key the silent
 * push reads for its heartbeat.
 */
object PushTokenStore {
    /**
     * Renaming either key would lose the tokens already stored under it.
     */
    private const val V1_TOKEN = "sharedPreferencesToken"
    private const val V2_TOKEN = "sharedPreferencesTokenV2"

    /**
     * Uses the application context, so it can be called where no Context is at hand.
     */
    fun saveV1Token(token: String) = PrefsHelper.putString(MainApplication.appContext(), V1_TOKEN, token)

    fun saveV2Token(token: String) = PrefsHelper.putString(MainApplication.appContext(), V2_TOKEN, token)

    /**
     * Null only when nothing was saved. A stored empty string still yields a DeviceToken.
     */
    fun tokenForServiceV1(context: Context): DeviceToken? =
        PrefsHelper.getString(context, V1_TOKEN, null)?.let { DeviceToken(it, NotificationApiVersion.V1) }

    fun tokenForServiceV2(context: Context): DeviceToken? =
        PrefsHelper.getString(context, V2_TOKEN, null)?.let { DeviceToken(it, NotificationApiVersion.V2) }
}
