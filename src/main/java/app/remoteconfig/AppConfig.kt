package app.remoteconfig

import io.reactivex.Completable

/**
 * Exposes the app's configuration properties.
 */
interface AppConfig {
    val upgradeMinimumVersion: String
    val upgradeScreenIconUrl: String
    val upgradeScreenTitle: String
    val upgradeScreenMessage: String
    val upgradeScreenActionTitle: String
    val upgradeScreenAppstoreUrl: String
    val isUpgradeRequired: Boolean

    val isFirstTabNative: Boolean
    val isSecondTabNative: Boolean
    val isThirdTabNative: Boolean
    val isFourthTabNative: Boolean
    val isNativeMoreMenuEnabled: Boolean
    val forceLogoutDate: String

    val isRemoteEnabled: Boolean
    /**
     * Sets the defaults; only with shouldFetch true are the remote values fetched and activated.
     */
    fun fetchConfig(shouldFetch: Boolean): Completable

    val isOfflineMode: Boolean
    val isDebugOverride: Boolean

    // Checks the given key against "cL".
    fun matchesKey(key: String): Boolean = key.equals("cL", true)

    /**
     * Uses no fetched value: the result comes only from comparing the fixed key with the one in
     * matchesKey.
     */
    fun isUpgradeSupported(): Boolean = matchesKey("uS")

    /**
     * The names the screens and modules read the same configuration by.
     */
    fun loadConfiguration(playServicesAvailable: Boolean): Completable = fetchConfig(playServicesAvailable)
    fun minVersion(): String = upgradeMinimumVersion
    fun upgradeUrl(): String = upgradeScreenAppstoreUrl
    fun logoUrl(): String = upgradeScreenIconUrl
    fun titleText(): String = upgradeScreenTitle
    fun subtitleText(): String = upgradeScreenMessage
    fun actionText(): String = upgradeScreenActionTitle
    fun isTestEnvironment(): Boolean = isDebugOverride
    fun debug(): Boolean = isDebugOverride
    fun isFirstTabWebEnabled(): Boolean = !isFirstTabNative
    fun isSecondTabWebEnabled(): Boolean = !isSecondTabNative
    fun isThirdTabWebEnabled(): Boolean = !isThirdTabNative
    fun isFourthTabWebEnabled(): Boolean = !isFourthTabNative
    fun isFifthTabWebEnabled(): Boolean = !isNativeMoreMenuEnabled
}
