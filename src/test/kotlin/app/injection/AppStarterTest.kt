/*
 * Starts the app's dependency setup with one module and checks eager creation, resolution through
 * a bound interface, and the INFO log written while loading.
 */
package app.injection

import android.util.Log
import app.di2.bindClass
import app.di2.module
import app.logging.AndroidKoinLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.Level
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStarterTest {
    interface Greeter
    class Hello : Greeter

    @Test
    fun loadsModuleCreatesEagerInstancesAndResolvesBoundType() {
        var created = 0
        val starter = AppStarter.createStarter()
        starter.moduleLoader.logger = AndroidKoinLogger(Level.INFO)
        // createdAtStart builds the single while the module loads, and bindClass makes it
        // resolvable as Greeter as well.
        starter.withModule(module { single(createdAtStart = true) { created++; Hello() }.bindClass(Greeter::class) })

        assertEquals(1, created)
        val koin = starter.moduleLoader.koin
        // Both types resolve to the same instance, and the count stays at 1, so neither lookup
        // built a new one.
        assertSame(koin.get<Hello>(), koin.get<Greeter>())
        assertEquals(1, created)
        assertTrue(ShadowLog.getLogsForTag("[Koin]").any { it.type == Log.INFO && it.msg.startsWith("loaded 2 definitions") })
    }
}
