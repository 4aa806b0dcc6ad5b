package net.wellavik.empresas.utils

import android.app.NotificationManager
import android.os.Looper
import android.preference.PreferenceManager
import app.viewmodel.FeatureFlags
import com.google.firebase.messaging.RemoteMessage
import com.bravatec.android.lib.android.extensions.getCustomerUserId
import net.wellavik.empresas.ShadowFirebaseInstanceId
import net.wellavik.empresas.screens.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import storage.PushTokenStore

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val api = ApiStandIn(System.getProperty("kalues.apiAuthUser").orEmpty(), System.getProperty("kalues.apiAuthPassword").orEmpty(), 443).start()
    /**
     * Created once per test instance, so each test gets a fresh service with its own create call.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    private val notifications get() = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun tearDown() {
        api.stop()
        stopKoin()
    }

    /**
     * Builds a RemoteMessage whose data map is these pairs and hands it straight to
     * onMessageReceived.
     */
    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("vendors@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun aNotificationOpensItsResolvedShortLinkWhenTapped() {
        api.redirects["lead-1"] = "https://www.wellavik.test/emp-Solicitudes.php?id_solicitud=1"

        push("title" to "Nueva solicitud", "message" to "Ana te ha escrito", "U" to "https://api.wellavik.test/shu/lead-1")

        val notification = notifications.single()
        assertEquals("Nueva solicitud", shadowOf(notification).contentTitle.toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals(api.redirects["lead-1"], tap.getStringExtra("URL"))
    }

    @Test
    fun aSilentPushOnlyBeatsWithTheSavedToken() {
        // commit writes synchronously, so the token is saved before the push arrives.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("sharedPreferencesToken", "token-1").commit()

        push("SP" to "true", "title" to "hidden")
        // Waits up to 500 times 10 ms, about five seconds, for the heartbeat that is sent on
        // another thread.
        repeat(500) { if (api.heartbeats["token-1"] == null) Thread.sleep(10) }

        // Exactly one heartbeat for the saved token.
        assertEquals(1, api.heartbeats["token-1"]?.get())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun anInAppEventIsPostedForTheMainScreen() {
        push("message" to "Ana te ha escrito", "U" to "https://www.wellavik.test/lead", "I" to "42")
        // Idles the main looper so the service's posting of the event has run before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        var event: Triple<String, String, String>? = null
        // ifNotHandled hands over the payload only if no one has handled the event yet.
        GlobalContext.get().get<FeatureFlags>().getEvents().value!!.ifNotHandled { event = it }
        assertEquals(Triple("Ana te ha escrito", "https://www.wellavik.test/lead", "42"), event)
    }

    private fun newToken(token: String) {
        service.onNewToken(token)
        repeat(300) { if (api.devices.isEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun aNewTokenThatTheDeviceIssuedIsSavedAndRegisteredWithTheApi() {
        // The shadow answers the instance-ID request with this token, and the part before the
        // colon serves as the instance id.
        ShadowFirebaseInstanceId.issuedToken = "fcm-lucia:9f8e7d6c5b"
        newToken("fcm-lucia:9f8e7d6c5b")

        assertEquals("fcm-lucia:9f8e7d6c5b", PushTokenStore.tokenForServiceV1(service)?.value)
        val device = api.devices.getValue("fcm-lucia:9f8e7d6c5b")
        // The registration must carry the expected app version and the device's customer user id.
        assertEquals(listOf("3.4.0", service.getCustomerUserId()), listOf(device["version"], device["idCustomUser"]))
    }

    @Test
    fun aNewTokenOtherThanTheInstancesIsDropped() {
        ShadowFirebaseInstanceId.issuedToken = "fcm-lucia:9f8e7d6c5b"
        // A token that differs from the issued one must be neither stored nor registered. Here
        // newToken runs its full wait, because no device ever arrives.
        newToken("fcm-old:1a2b3c")

        assertEquals(null, PushTokenStore.tokenForServiceV1(service))
        assertTrue(api.devices.isEmpty())
    }
}
