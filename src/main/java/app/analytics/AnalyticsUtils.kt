package app.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * Tracks the app's events (device registration, the pages' stats) through AppsFlyer.
 */
class AnalyticsUtils(private val context: Context) {
    /**
     * properties defaults to an empty map, so an event can be logged by name alone.
     */
    fun trackEvent(name: String, properties: Map<String, Any> = emptyMap()) {
        AppsFlyerLib.getInstance().logEvent(context, name, properties)
    }
}
