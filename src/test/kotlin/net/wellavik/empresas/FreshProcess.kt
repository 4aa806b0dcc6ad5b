package net.wellavik.empresas

import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The device that Robolectric stands for. Robolectric runs every test in one process, where a device starts
 * each run in a new one: before each test's Application is created, the process-wide state that
 * MainApplication sets up (Koin, the named Firebase app) is dropped, and the device gets its ANDROID_ID,
 * which every device has and Robolectric leaves unset.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        // Before the first test there is no main looper yet, and no Firebase app either.
        if (Looper.getMainLooper() != null) FirebaseApp.clearInstancesForTest()
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "robolectric-device")
    }
}

/** The device has Play services (robolectric.properties gives every test this shadow). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: android.content.Context): Int = ConnectionResult.SUCCESS
}
