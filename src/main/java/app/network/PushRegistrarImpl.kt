/*
 * Handles push tokens for the secondary Firebase app set up by PushInitializer. handleToken
 * asynchronously checks that a received token equals that app's current instance id token, then
 * stores it under the v1 or v2 key chosen by isNotificationsV2. In v1 mode it also registers
 * through the v1 service, and in both modes it forwards the token to AppsFlyer. registerDevice
 * always calls the v2 service and reports the outcome to analytics and to an optional callback.
 */
package app.network

import app.analytics.AnalyticsUtils
import app.network2.ServiceProvider
import app.logging.Logger
import storage.PushTokenStore
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.bravatec.android.lib.android.extensions.getCustomerUserId
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import net.wellavik.data_legacy.legacycode.api.AppV1Service
import net.wellavik.data_legacy.legacycode.api.AppV2Service
import net.wellavik.empresas.commons.legacycode.api.models.Device
import net.wellavik.empresas.commons.legacycode.api.models.Result
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

internal class PushRegistrarImpl(
        private val appContext: Context,
        private val appV1HttpClient: ServiceProvider<AppV1Service>,
        private val appV2HttpClient: ServiceProvider<AppV2Service>,
        private val isNotificationsV2: Boolean,
        private val appVersion: String,
        private val customUserId: String,
        private val analyticsUtils: AnalyticsUtils,
        private val webViewInfo: String?
) : PushRegistrar {

    override fun handleToken(token: String) {
        Logger.tag("DEVICE_TOKEN").debug("handleToken: %s", token)

        // Throws if PushInitializer.initialize has not registered an app under this name.
        val pushEnvironmentFirebaseApp = FirebaseApp.getInstance(PushInitializer.environmentTag)

        // Only tokens issued by the push Firebase app are handled
        FirebaseInstanceId
                .getInstance(pushEnvironmentFirebaseApp)
                .instanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A token from any other Firebase project won't match and is only logged.
                if (token == task.result?.token) {
                    Logger.tag("DEVICE_TOKEN")
                            .debug("Received token is from the Firebase Production project: %s", token)

                    handleValidToken(token)

                } else {
                    Logger.tag("DEVICE_TOKEN")
                            .debug("Received token isn't from the Firebase Production project. Don't do anything with it")

                }
            } else {
                Logger.tag("DEVICE_TOKEN")
                        .error(task.exception, "getInstanceId failed")

            }
        }
    }

    /**
     * True only when Play services report SUCCESS on this device; any other status, such as
     * missing or outdated, yields false.
     */
    override fun isPlayServicesAvailable(): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS

    /**
     * Uses the v2 client whatever isNotificationsV2 holds; callback gets true on success and false
     * on failure, and is skipped when null.
     */
    override fun registerDevice(
            token: String,
            oldToken: String?,
            callback: ((success: Boolean) -> Unit)?
    ) {
        Logger.tag(AppConstants.launcherSource).debug("App has Notifications v2. Call register endpoint")

        appV2HttpClient.create().register(appVersion, customUserId, token, oldToken, getTimeZoneOffset(), object : Callback<Result<Device>> {
            override fun success(result: Result<Device>?, response: Response?) {
                Logger.tag(AppConstants.launcherSource).debug("register success")

                analyticsUtils.trackEvent("register_ok")

                callback?.invoke(true)
            }

            override fun failure(error: RetrofitError?) {
                Logger.tag(AppConstants.launcherSource).debug("register failure")

                // Records the lengths of the token and user id rather than their values; most
                // absent fields become "-", and the error body is cut to 150 characters.
                val errorProperties = mapOf(
                        "reason" to (error?.response?.reason ?: "-"),
                        "message" to (error?.localizedMessage ?: "-"),
                        "timeZone" to getTimeZoneOffset(),
                        "appVersion" to appVersion,
                        "customUserIdLength" to customUserId.length,
                        "deviceTokenLength" to token.length,
                        "oldDeviceTokenLength" to (oldToken?.length ?: "-"),
                        "webViewPackageAndVersion" to (webViewInfo ?: "-"),
                        "bodyResponse" to (error?.getErrorBody()?.take(150) ?: "-"),
                        "url" to (error?.url ?: "")
                )

                analyticsUtils.trackEvent("register_ko", errorProperties)

                callback?.invoke(false)
            }
        })
    }

    // Device's current UTC offset
    private fun getTimeZoneOffset(): String {
        // Only the instant is taken from this Calendar; the formatter below has no zone set, so it
        // formats the offset of the device's default zone.
        val tz = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
        // Five Z letters request the numeric UTC offset of that zone.
        val df = SimpleDateFormat("ZZZZZ")
        return df.format(tz.time)
    }

    private fun handleValidToken(token: String) {
        // v2 mode only stores the token; v1 mode stores it and registers the device straight away.
        if (isNotificationsV2) {
            Logger.tag("DEVICE_TOKEN")
                    .debug("handleValidToken for Notifications v2: %s", token)

            PushTokenStore.saveV2Token(token)
        } else {
            Logger.tag("DEVICE_TOKEN")
                    .debug("handleValidToken for Notifications v1: %s", token)

            PushTokenStore.saveV1Token(token)

            registerV1Device(token)
        }

        // Runs in both modes, passing the token to AppsFlyer for uninstall measurement.
        AppsFlyerLib.getInstance().updateServerUninstallToken(appContext, token)
    }

    private fun registerV1Device(token: String) {
        Logger.tag(AppConstants.launcherSource).debug("App has Notifications v1. Call app_empresas' register endpoint")

        // Sends a fixed version string and the context's customer user id, not the constructor's
        // appVersion and customUserId.
        appV1HttpClient.create().register(token, "3.4.0", appContext.getCustomerUserId(), DeviceRegisterCallback())
    }

    /**
     * Only logs the outcome; nothing is retried or reported to callers.
     */
    private class DeviceRegisterCallback : Callback<Result<Device>> {
        override fun success(result: Result<Device>?, response: Response?) {
            Logger.tag("DEVICE_TOKEN")
                    .debug("registerDevice success")
        }

        override fun failure(error: RetrofitError?) {
            Logger.tag("DEVICE_TOKEN")
                    .exception(error, "registerDevice failure")
        }
    }
}
