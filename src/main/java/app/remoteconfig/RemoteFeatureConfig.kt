/*
 * Adapts a RemoteConfigFlags manager to AppConfig. Each property getter reads the manager again on
 * every access, so nothing is cached here. Tab flags are the inverse of the manager's web-view
 * flags, and three flags are fixed constants. fetchConfig hands the defaults map and the caller's
 * flag to the manager in a single call.
 */
package app.remoteconfig

import app.config.RemoteConfigFlags
import io.reactivex.Completable

/**
 * An [AppConfig] backed by the remote config manager.
 *
 * The defaults in this class define the configuration keys and their default values.
 */
internal class RemoteFeatureConfig(
    private val remoteConfigManager: RemoteConfigFlags
) : AppConfig {

    /**
     * Passed whole to setDefaultsAndFetch on every fetchConfig call. Every string default is empty
     * except the minimum version "0", and every boolean default is false.
     */
    private val defaults: Map<String, Any> = mapOf(
        "upgrade_minimum_version" to "0",
        "upgrade_screen_icon_url" to "",
        "upgrade_screen_title" to "",
        "upgrade_screen_message" to "",
        "upgrade_screen_action_title" to "",
        "upgrade_screen_appstore_url" to "",
        "first_tab_native" to false,
        "second_tab_native" to false,
        "third_tab_native" to false,
        "fourth_tab_native" to false,
        "native_more_menu_enabled" to false,
        "review_layer_enabled" to false,
        "force_logout_date" to "",
    )

    override val upgradeMinimumVersion: String
        get() = remoteConfigManager.upgradeMinimumVersion

    override val upgradeScreenIconUrl: String
        get() = remoteConfigManager.upgradeScreenIconUrl

    override val upgradeScreenTitle: String
        get() = remoteConfigManager.upgradeScreenTitle

    override val upgradeScreenMessage: String
        get() = remoteConfigManager.upgradeScreenMessage

    override val upgradeScreenActionTitle: String
        get() = remoteConfigManager.upgradeActionTitle

    override val upgradeScreenAppstoreUrl: String
        get() = remoteConfigManager.upgradeAppStoreUrl

    /**
     * isUpgradeSupported() compares "uS" with "cL" ignoring case, which is false unless matchesKey
     * is overridden, so the result here equals the manager's isUpgradeRequired.
     */
    override val isUpgradeRequired: Boolean
        get() = isUpgradeSupported() || remoteConfigManager.isUpgradeRequired

    /**
     * Double inversion: if the manager reports isFirstTabWebView true, this is false and
     * AppConfig.isFirstTabWebEnabled() returns true.
     */
    override val isFirstTabNative: Boolean
        get() = !remoteConfigManager.isFirstTabWebView

    override val isSecondTabNative: Boolean
        get() = !remoteConfigManager.isSecondTabWebView

    override val isThirdTabNative: Boolean
        get() = !remoteConfigManager.isThirdTabWebView

    override val isFourthTabNative: Boolean
        get() = !remoteConfigManager.isFourthTabWebView

    override val isNativeMoreMenuEnabled: Boolean
        get() = !remoteConfigManager.isMoreMenuWebView

    override val isRemoteEnabled: Boolean
        get() = true

    /**
     * Fixed values, so isTestEnvironment() and debug() in AppConfig always return false for this
     * class.
     */
    override val isOfflineMode: Boolean
        get() = false

    override val isDebugOverride: Boolean
        get() = false

    override val forceLogoutDate: String
        get() = remoteConfigManager.forceLogoutDate

    /**
     * The shouldFetch flag is forwarded unchanged.
     */
    override fun fetchConfig(shouldFetch: Boolean): Completable = remoteConfigManager.setDefaultsAndFetch(defaults, shouldFetch)

}
