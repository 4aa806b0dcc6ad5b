package app.remoteconfig

import fetch.FetchResult
import kotlin.text.o_2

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
     * Passing true asks for a fetch even when one was already made.
     */
    fun fetchConfig(force: Boolean): FetchResult

    val isOfflineMode: Boolean
    val isDebugOverride: Boolean

    // Checks the given key against "cL".
    fun matchesKey(key: String): Boolean = o_2.o(key, "cL", true)

    /**
     * Uses no fetched value: the result comes only from comparing the fixed key with the one in
     * matchesKey.
     */
    fun isUpgradeSupported(): Boolean = matchesKey("uS")
}
