/*
 * Exposes feature flags and upgrade-screen texts backed by Firebase Remote Config.
 * setDefaultsAndFetch registers local defaults and, when asked, fetches and activates values from
 * the server. Each property getter reads its key at access time through remoteBooleanValue or
 * remoteStringValue, so activated values show up without rebuilding this object. The tab flags
 * invert a native switch: a key set to true means that screen is native, so its WebView property
 * is false.
 */
package app.config

import app.contract.FeatureFlags
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class RemoteConfigFlags(private val remoteConfig: FirebaseRemoteConfig) : FeatureFlags {

    /**
     * Fetched values younger than this (12000 seconds) are used without asking the server again.
     */
    private val minimumFetchIntervalSeconds: Long = 12000
    override val isSecondTabWebView: Boolean
        get() = !remoteBooleanValue("second_tab_native")

    override val isReviewLayerEnabled: Boolean
        get() = remoteBooleanValue("review_layer_enabled")

    override val upgradeScreenTitle: String
        get() = remoteStringValue("upgrade_screen_title")

    override val upgradeMinimumVersion: String
        get() = remoteStringValue("upgrade_minimum_version")

    override val isThirdTabWebView: Boolean
        get() = !remoteBooleanValue("third_tab_native")

    override val upgradeScreenIconUrl: String
        get() = remoteStringValue("upgrade_screen_icon_url")

    override val isFirstTabWebView: Boolean
        get() = !remoteBooleanValue("first_tab_native")

    override val upgradeScreenMessage: String
        get() = remoteStringValue("upgrade_screen_message")

    override val isFourthTabWebView: Boolean
        get() = !remoteBooleanValue("fourth_tab_native")

    /**
     * This key names an enabled native menu rather than a native tab, but it is inverted the same
     * way.
     */
    override val isMoreMenuWebView: Boolean
        get() = !remoteBooleanValue("native_more_menu_enabled")

    override val forceLogoutDate: String
        get() = remoteStringValue("force_logout_date")

    override val upgradeAppStoreUrl: String
        get() = remoteStringValue("upgrade_screen_appstore_url")

    override val upgradeActionTitle: String
        get() = remoteStringValue("upgrade_screen_action_title")

    /**
     * The returned Completable completes whether the fetch succeeds or fails, so callers go on
     * with the defaults or the last activated values and never see an error from the fetch.
     */
    override fun setDefaultsAndFetch(defaultValues: Map<String, Any>, shouldFetch: Boolean): Completable {
        // This runs when the method is called, not when the Completable is subscribed, so the
        // defaults are registered even if nobody subscribes.
        remoteConfig.setDefaultsAsync(defaultValues)

        // subscribeOn(Schedulers.io()) runs this body on an io thread, and cache() runs it at most
        // once and replays its completion to every later subscriber.
        return Completable.create { completable ->
            if (shouldFetch) {
                remoteConfig.fetch(minimumFetchIntervalSeconds)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d("REMOTE_CONFIG", "Fetch Succeeded")
                            // Fetched values stay pending until activate() makes them visible to
                            // the getters.
                            remoteConfig.activate()
                        } else {
                            Log.d("REMOTE_CONFIG", "Fetch Failed ")
                        }
                        completable.onComplete()
                    }
            } else {
                completable.onComplete()
            }
        }.subscribeOn(Schedulers.io()).cache()
    }

    /**
     * Reads from FirebaseRemoteConfig.getInstance() on every call, and a key with no default or
     * fetched value yields false.
     */
    fun remoteBooleanValue(key: String): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }


    /**
     * Reads from FirebaseRemoteConfig.getInstance() on every call, so the result reflects whatever
     * was last activated.
     */
    fun remoteStringValue(key: String): String {
        return FirebaseRemoteConfig.getInstance().getString(key)
    }
}
