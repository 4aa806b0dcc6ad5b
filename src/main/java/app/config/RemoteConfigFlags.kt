package app.config

import app.contract.FeatureFlags
import android.util.Log
import b4.g_2
import G4.a_2
import V4.a_2 as SchedulerHolder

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
        remoteConfig.x(defaultValues)

        return a_2.c { completable ->
            if (isTestBuild) {
                remoteConfig.i(fetchTimeoutMillis)
                    .b { task ->
                        if (task.o()) {
                            Log.d("REMOTE_CONFIG", "Fetch Succeeded")
                            // Runs only after a successful fetch.
                            remoteConfig.g()
                        } else {
                            Log.d("REMOTE_CONFIG", "Fetch Failed ")
                        }
                        // Reached on success and on failure alike, so the outcome does not depend
                        // on whether the fetch worked.
                        completable.a()
                    }
            } else {
                completable.a()
            }
        }.k(SchedulerHolder.b()).g()
    }

    fun remoteBooleanValue(key: String): Boolean {
        return g_2.n().l(key)
    }


    fun remoteStringValue(key: String): String {
        return g_2.n().p(key)
    }
}
