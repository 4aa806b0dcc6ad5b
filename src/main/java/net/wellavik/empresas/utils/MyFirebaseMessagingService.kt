/*
 * Turns Firebase push messages into either a silent heartbeat request or a visible notification,
 * and forwards new device tokens for registration. onMessageReceived wraps the payload in a map
 * where missing keys read as empty strings, then passes it to handlePushData. handlePushData picks
 * the URL, resolves redirect links, and then either sends the heartbeat or loads the avatar with
 * Glide before calling showNotification. The service observes the process lifecycle so that
 * isForeground tracks app visibility, and showNotification reads that flag to decide whether to
 * stay quiet or to post a notification and publish an event.
 */
package net.wellavik.empresas.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import app.privomex.PrivoMex
import app.events.Event
import app.viewmodel.FeatureFlags
import app.logging.Logger
import app.network.ApiManager
import app.network.AppConstants as LogSources
import app.network.PushRegistrar
import net.wellavik.empresas.R
import app.network2.ServiceProvider
import validation.Validators

import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bravatec.android.lib.android.extensions.areNotificationsEnabled
import com.bravatec.android.lib.android.extensions.isValid

import net.wellavik.data_legacy.legacycode.api.AppV1Service
import net.wellavik.empresas.commons.legacycode.api.models.Result
import net.wellavik.empresas.screens.main.MainActivity

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService(), LifecycleObserver {

    /**
     * Koin injects these lazily, so each dependency is resolved the first time a message or token
     * arrives.
     */
    private val pushRepository by inject<FeatureFlags>()

    /**
     * The named("appV1") qualifier picks this provider, and create() is called again for each
     * heartbeat.
     */
    private val apiService by inject<ServiceProvider<AppV1Service>>(named("appV1"))

    private val tokenHandler by inject<PushRegistrar>()

    private val appState: PrivoMex by inject()

    /**
     * Set only by the process lifecycle callbacks and read by showNotification; it starts false,
     * so notifications show until the first ON_START arrives. The JvmName gives Java callers the
     * setter setInForeground.
     */
    @set:JvmName("setInForeground")
    var isForeground: Boolean = false

    /**
     * The heartbeat outcome is only logged, and no retry or state change follows either result.
     */
    class HeartbeatCallback : Callback<Result<Void>> {
        override fun success(result: Result<Void>, response: Response?) {
            Logger.tag(LogSources.launcherSource).log("success heartbeat")
        }

        override fun failure(error: RetrofitError?) {
            Logger.tag(LogSources.launcherSource).log("failure heartbeat")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The service listens to the whole process lifecycle, not its own, so isForeground
        // reflects whether any app UI is started.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the observer here stops the process lifecycle from holding on to a destroyed
        // service.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegroundStart() {
        isForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onForegroundStop() {
        isForeground = false
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // AppsFlyer uninstall-tracking pushes carry this key and are dropped before any logging or
        // notification work.
        if (message.data.containsKey("af-uinstall-tracking")) return

        Logger.tag(DEVICE_TOKEN).log("onMessageReceived")
        // Missing keys read as empty strings through getValue
        val data: Map<String, String> = message.data.withDefault { "" }
        handlePushData(data)
    }

    override fun onNewToken(token: String) {
        // Empty tokens are ignored; a valid token goes to AppsFlyer uninstall tracking first, then
        // to the registrar.
        if (!TextUtils.isEmpty(token)) {
            Logger.tag(DEVICE_TOKEN).log("Calling handleToken from onNewToken: %s", token)
            AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
            tokenHandler.handleToken(token)
        }
    }

    /**
     * Returns true when the metadata text contains "storefrontId" anywhere, e.g.
     * {"storefrontId":7} gives true, and null metadata gives false.
     */
    private fun String?.hasStorefrontId(): Boolean {
        return this?.contains(KEY_STOREFRONT_ID) ?: false
    }

    /**
     * Every getValue here relies on the withDefault map from onMessageReceived, so an absent key
     * yields "" instead of throwing NoSuchElementException.
     */
    private fun handlePushData(data: Map<String, String>?) {
        val title = data?.getValue(KEY_TITLE)
        val message = data?.getValue(KEY_MESSAGE)
        var url =
            data?.getValue(KEY_URL_V2)?.let {
                if (it.isNotEmpty()) return@let it
                return@let null
            }
        url = if (url == null) data?.getValue(KEY_URL) else url
        val avatar = data?.getValue(KEY_AVATAR)
        val idSolicitation = data?.getValue(KEY_ID_SOLICITATION)
        val badge = data?.getValue(KEY_BADGE)
        // An absent or empty flag becomes null; otherwise toBoolean is true only for "true" in any
        // letter case, so "1" counts as not silent.
        val silent = data?.getValue(KEY_SILENT)?.let {
            if (it.isEmpty()) {
                return@let null
            }
            it.toBoolean()
        }

        val metadata = data?.getValue(KEY_METADATA)
        val isStorefront = metadata.hasStorefrontId()

        // Only URLs containing "/shu/" are rewritten by ApiManager.resolveRedirect; the
        // isNullOrEmpty contract lets url be used as non-null inside the condition.
        url = if (url.isNullOrEmpty().not() && url.contains(REDIRECT_NOTIFICATION_SHU)) {
            ApiManager.resolveRedirect(url)
        } else {
            url
        }

        Logger.tag(LogSources.launcherSource).log("Title: $title")
        Logger.tag(LogSources.launcherSource).log("Message: $message")
        Logger.tag(LogSources.launcherSource).log("Url: $url")
        Logger.tag(LogSources.launcherSource).log("Avatar: $avatar")
        Logger.tag(LogSources.launcherSource).log("Id solicitude: $idSolicitation")
        Logger.tag(LogSources.launcherSource).log("Badge: $badge")
        Logger.tag(LogSources.launcherSource).log("Silent: $silent")
        Logger.tag(LogSources.launcherSource).log("Metadata: $metadata")
        Logger.tag(LogSources.launcherSource).log("isPartnerNotification: $isStorefront")

        if (data?.getValue("af-uinstall-tracking")?.compareTo("true") == 0) return

        // A silent push shows nothing and only sends a heartbeat, and only when a token was stored
        // in default shared preferences.
        if (silent == true) {
            val token = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(
                SHARED_PREFERENCES_TOKEN,
                null
            )

            token?.let {
                // The heartbeat call is asynchronous, and its result reaches HeartbeatCallback.
                apiService.create().heartbeat(it, "3.4.0", HeartbeatCallback())
            }
        } else {
            // With no avatar, the notification is shown at once with no large icon.
            if (avatar == null || avatar.isEmpty()) {
                showNotification(title, message, url, null, idSolicitation, badge, isStorefront)
            } else {
                // Both outcomes end in showNotification, so a failed avatar load still produces a
                // notification, just without the bitmap.
                val customTarget = object : CustomTarget<Bitmap>() {

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Do nothing
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        showNotification(
                            title,
                            message,
                            url,
                            null,
                            idSolicitation,
                            badge,
                            isStorefront
                        )
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        showNotification(
                            title = title,
                            message = message,
                            url = url,
                            bitmap = resource,
                            idSolicitation = idSolicitation,
                            badge = badge,
                            fromStorefront = isStorefront
                        )
                    }
                }

                // Glide is started on the main looper, and only when the application context
                // passes isValid; if it does not, no notification is shown for this message.
                Handler(applicationContext.mainLooper).post {
                    if (applicationContext.isValid()) {
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(avatar)
                            .placeholder(R.drawable.placeholder)
                            .into(customTarget)
                    }
                }
            }
        }
    }

    private fun showNotification(
        title: String?,
        message: String?,
        url: String?,
        bitmap: Bitmap?,
        idSolicitation: String?,
        badge: String?,
        fromStorefront: Boolean = false
    ) {
        // The notification is suppressed only when all four conditions hold. For example, a
        // storefront push arriving in the foreground is still shown, and so is any push while
        // brand selection is pending.
        if (isForeground && !appState.isTheKnot() && !fromStorefront && !appState.needsBrandSelection) {
            Logger.tag(LogSources.launcherSource).log("App is in foreground --> Doesn't Push Notification")
        } else {
            Logger.tag(LogSources.launcherSource)
                .log("App is in background (Or is Partner - or is multibrand with no brand selected --> Show Push Notification & Inject Javascript")
            // The channel and notification depend on notifications being enabled, but the event
            // below is posted regardless of that setting.
            if (areNotificationsEnabled()) {
                val notificationManager = getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                // The channel is created on every call with the same id; recreating an existing
                // channel does not change its importance.
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        getChannelId(),
                        getChannelName(),
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
                // A random id keeps new notifications from replacing earlier ones, though two can
                // collide within the 1000–9998 range.
                notificationManager.notify(
                    randomNotificationId(),
                    buildNotification(title, message, url, bitmap, badge)
                )
            }

            // Null message or URL values become "" inside the Triple, in the order message, URL,
            // solicitation id.
            if (Validators.hasValue(idSolicitation)) {
                pushRepository.getEvents().postValue(
                    Event(
                        Triple(
                            message.orEmpty(),
                            url.orEmpty(),
                            idSolicitation.orEmpty()
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds a high-priority, auto-cancelling notification with the default notification sound,
     * vibration and expandable text, routed to the channel showNotification created.
     */
    private fun buildNotification(
        title: String?,
        message: String?,
        url: String?,
        bitmap: Bitmap?,
        badge: String?
    ): Notification {
        val pendingIntent = createPendingIntent(url)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(
            applicationContext
        )
            .setSmallIcon(R.drawable.smallIcon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setColor(ContextCompat.getColor(applicationContext, R.color.primary))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setContentIntent(pendingIntent)
            .setChannelId(getChannelId())

        // The large icon is set only when Glide delivered a bitmap.
        bitmap?.let { builder.setLargeIcon(bitmap) }

        return builder.build()
    }

    /**
     * The returned id must match the channel created in showNotification, which it does because
     * both call this method.
     */
    private fun getChannelId(): String {
        return try {
            CHANNEL_ID + " cL"
        } catch (ex: Exception) {
            CHANNEL_ID
        }
    }

    private fun getChannelName(): String {
        return try {
            CHANNEL_NAME + " cL"
        } catch (ex: Exception) {
            CHANNEL_NAME
        }
    }

    /**
     * SINGLE_TOP reuses an existing top MainActivity instead of stacking another, and the URL
     * travels under the "URL" extra. The random request code keeps each notification's one-shot
     * PendingIntent separate, so extras are not shared between notifications.
     */
    private fun createPendingIntent(url: String?): PendingIntent {
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra(KEY_URI, url)
        }
        return PendingIntent.getActivity(
            this, randomNotificationId(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * nextInt(8999) yields 0–8998, so adding 1000 gives ids from 1000 to 9998; a new Random is
     * created on each call.
     */
    private fun randomNotificationId(): Int = Random().nextInt(8999) + 1000

    /**
     * Payload keys, preference key and channel labels; the key values must match what the push
     * sender and MainActivity use.
     */
    companion object {
        private const val DEVICE_TOKEN = "DEVICE_TOKEN"
        private const val KEY_STOREFRONT_ID = "storefrontId"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_URL_V2 = "U2"
        private const val KEY_URL = "U"
        private const val KEY_AVATAR = "A"
        private const val KEY_ID_SOLICITATION = "I"
        private const val KEY_BADGE = "Badge"
        private const val KEY_SILENT = "SP"
        private const val KEY_METADATA = "metadata"
        private const val REDIRECT_NOTIFICATION_SHU = "/shu/"
        private const val SHARED_PREFERENCES_TOKEN = "sharedPreferencesToken"
        private const val CHANNEL_ID = "Users Channel ID"
        private const val CHANNEL_NAME = "Users Channel"
        private const val KEY_URI = "URL"
    }

}
