package app.network

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class PushRegistrarImplTest {

    private val api = ApiStandIn(System.getProperty("kalues.apiAuthUser").orEmpty(), System.getProperty("kalues.apiAuthPassword").orEmpty(), 443).start()

    @After
    fun tearDown() {
        api.stop()
        stopKoin()
    }

    private fun registerDevice(token: String): Boolean? {
        var registered: Boolean? = null
        GlobalContext.get().get<PushRegistrar>().registerDevice(token, "old-token", { registered = it })
        repeat(500) {
            if (registered == null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return registered
    }

    @Test
    fun registersTheDeviceWithV2InPlaceOfItsOldToken() {
        registerDevice("old-token")
        val oldId = api.devices.getValue("old-token")["id"]

        assertEquals(true, registerDevice("new-token"))
        assertEquals(setOf("new-token"), api.devices.keys)
        assertEquals(oldId, api.devices.getValue("new-token")["id"])
    }

    @Test
    fun aRefusedRegistrationIsReportedAsFailed() {
        assertEquals(false, registerDevice(""))
    }
}
