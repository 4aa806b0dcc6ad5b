package app.contract

import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import io.reactivex.Completable

/**
 * The remote feature flags and upgrade texts, read from Remote Config after [setDefaultsAndFetch].
 */
interface FeatureFlags {
    val isFirstTabWebView: Boolean
    val isSecondTabWebView: Boolean
    val isThirdTabWebView: Boolean
    val isFourthTabWebView: Boolean
    val isMoreMenuWebView: Boolean
    val isReviewLayerEnabled: Boolean
    val upgradeScreenTitle: String
    /**
     * isUpgradeRequired compares 3.4.0 against this value. The upgrade is required only when
     * compareVersionTo returns MINOR. Any other result, equal versions included, means no upgrade.
     */
    val upgradeMinimumVersion: String
    val upgradeScreenIconUrl: String
    val upgradeScreenMessage: String
    val upgradeAppStoreUrl: String
    val upgradeActionTitle: String
    val forceLogoutDate: String

    /**
     * This version (3.4.0) is below the remote minimum.
     */
    val isUpgradeRequired: Boolean
        get() = compareVersionTo("3.4.0", upgradeMinimumVersion) == AppVersion.MINOR

    /**
     * The flags above are meant to be read after the returned Completable completes.
     */
    fun setDefaultsAndFetch(defaultValues: Map<String, Any>, shouldFetch: Boolean): Completable
}
