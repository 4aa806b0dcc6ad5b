package app.config

import app.contract.FeatureFlags
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as g_2
import io.reactivex.Completable as a_2
import io.reactivex.schedulers.Schedulers as SchedulerHolder

class RemoteConfigFlags(private val remoteConfig: g_2) : FeatureFlags {

    /**
     * 12000 ms, that is 12 seconds.
     */
    private val fetchTimeoutMillis: Long = 12000
    /**
     * The *_native keys are inverted: true remotely means native, so WebView is false.
     */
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

    override val isMoreMenuWebView: Boolean
        get() = !remoteBooleanValue("native_more_menu_enabled")

    override val forceLogoutDate: String
        get() = remoteStringValue("force_logout_date")

    override val upgradeAppStoreUrl: String
        get() = remoteStringValue("upgrade_screen_appstore_url")

    override val upgradeActionTitle: String
        get() = remoteStringValue("upgrade_screen_action_title")

    override fun setDefaultsAndFetch(defaultValues: Map<String, Any>, isTestBuild: Boolean): a_2 {
        // Passed to remoteConfig on every call, before the completable is built, so it does not
        // wait for subscription.
        remoteConfig.setDefaultsAsync(defaultValues)

        return a_2.create { completable ->
            if (isTestBuild) {
                remoteConfig.fetch(fetchTimeoutMillis)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d("REMOTE_CONFIG", "Fetch Succeeded")
                            // Runs only after a successful fetch.
                            remoteConfig.activate()
                        } else {
                            Log.d("REMOTE_CONFIG", "Fetch Failed ")
                        }
                        // Reached on success and on failure alike, so the outcome does not depend
                        // on whether the fetch worked.
                        completable.onComplete()
                    }
            } else {
                completable.onComplete()
            }
        }.subscribeOn(SchedulerHolder.io()).cache()
    }

    fun remoteBooleanValue(key: String): Boolean {
        return g_2.getInstance().getBoolean(key)
    }


    fun remoteStringValue(key: String): String {
        return g_2.getInstance().getString(key)
    }
}
