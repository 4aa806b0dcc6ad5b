/*
 * Registers a device through the PushRegistrar held in the global Koin context and checks what the
 * request carried: the session cookie header, the web view's default user agent, and the device
 * fields the server stored. registerDevice waits for the callback by sleeping and idling the main
 * looper. It returns null if no answer came within 500 rounds.
 */
package app.network

import android.content.Context
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebSettings
import com.bravatec.android.lib.android.extensions.getCustomerUserId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.cookies.SessionCookies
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
    fun registersTheDeviceWithV2UnderTheSessionCookieAndTheWebViewsUserAgent() {
        val session = GlobalContext.get().get<SessionCookies>()
        // Cookies set on the session's domain make up the header the registrar is expected to
        // send.
        listOf("UV=1", "EMP_ID=42").forEach { CookieManager.getInstance().setCookie(session.getDomain(), it) }
        val context = GlobalContext.get().get<Context>()

        assertEquals(true, registerDevice("new-token"))
        val sent = api.requests.single()
        // The header has to equal the one SessionCookies builds and include the EMP_ID cookie set
        // above.
        assertEquals(session.buildCookieHeader(), sent.getFirst("Cookie"))
        assertTrue(sent.getFirst("Cookie").contains("EMP_ID=42"))
        // The WebView's default user agent is the value expected in the User-Agent header.
        assertEquals(WebSettings.getDefaultUserAgent(context), sent.getFirst("User-Agent"))
        // getValue throws if the server stored no device under "new-token", so this shows the new
        // token was registered, not the old one.
        val device = api.devices.getValue("new-token")
        // version is 3.4.0, and idCustomUser is the customer user id read from the context.
        assertEquals(listOf("3.4.0", context.getCustomerUserId()), listOf(device["version"], device["idCustomUser"]))
    }

    @Test
    fun aRefusedRegistrationIsReportedAsFailed() {
        // An empty token is refused, and the callback gets false rather than null, so the failure
        // is reported instead of timing out.
        assertEquals(false, registerDevice(""))
    }
}
