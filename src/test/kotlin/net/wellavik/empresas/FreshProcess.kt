package net.wellavik.empresas

import android.os.Looper
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs every test in one process, where a device starts each run in a new one: before each
 * test's Application is created, the process-wide state that MainApplication sets up (Koin, the named
 * Firebase app) is dropped.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        // Before the first test there is no main looper yet, and no Firebase app either.
        if (Looper.getMainLooper() != null) FirebaseApp.clearInstancesForTest()
    }
}
