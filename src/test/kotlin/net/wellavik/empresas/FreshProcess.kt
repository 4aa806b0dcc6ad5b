package net.wellavik.empresas

import android.os.Looper
import android.provider.Settings
import androidx.emoji2.text.EmojiCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The device that Robolectric stands for. Robolectric runs every test in one process, where a device starts
 * each run in a new one: before each test's Application is created, the process-wide state that
 * MainApplication sets up (Koin, the named Firebase app, Remote Config, emoji) is dropped, and the device gets its ANDROID_ID,
 * which every device has and Robolectric leaves unset.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    /**
     * Runs before each test's Application is created.
     */
    override fun onSetupApplicationState() {
        // startKoin fails on a context that is already started, so the previous test's context is
        // stopped.
        stopKoin()
        // Before the first test there is no main looper yet, and no Firebase app either.
        if (Looper.getMainLooper() != null) FirebaseApp.clearInstancesForTest()
        // The Remote Config stand-in keeps its values in one instance, where the real one keeps them with the app.
        FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The new Application then initializes EmojiCompat again.
        EmojiCompat.reset(null as EmojiCompat?)
        // Set before the Application is created, so anything it reads at start-up already sees an
        // ANDROID_ID.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "robolectric-device")
        // No token carries over; each test that needs one sets its own.
        ShadowFirebaseInstanceId.issuedToken = null
    }
}

/** The device has Play services (robolectric.properties gives every test this shadow). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: android.content.Context): Int = ConnectionResult.SUCCESS
}

/**
 * The device's Play services instance-ID service, which the Firebase client asks for the app's current token
 * (robolectric.properties gives every test this shadow). A run sets the token that the device's Firebase issued, as
 * Play services does before it calls onNewToken; with none issued, the request fails as an unreachable service's does.
 */
@Implements(FirebaseInstanceId::class)
class ShadowFirebaseInstanceId {
    companion object {
        @JvmStatic var issuedToken: String? = null
    }

    @Implementation
    fun getInstanceId(): Task<InstanceIdResult> {
        // With no token issued, the task fails with IOException("SERVICE_NOT_AVAILABLE").
        val token = issuedToken ?: return Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
        return Tasks.forResult(object : InstanceIdResult {
            // A token starts with the instance's id.
            override fun getId() = token.substringBefore(':')
            override fun getToken() = token
        })
    }
}
