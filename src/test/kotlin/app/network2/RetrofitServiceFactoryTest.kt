/*
 * Builds Retrofit services with RetrofitServiceFactory against a server that checks basic auth,
 * and tests calls through the v1 service, the answer to wrong credentials, and how the factory
 * maps Kotlin field names to JSON. call sends a callback-style request and waits on the main
 * looper for whichever outcome arrives.
 */
package app.network2

import android.os.Looper
import android.util.Base64
import net.wellavik.data_legacy.legacycode.api.AppV1Service
import net.wellavik.empresas.commons.legacycode.api.models.Device
import net.wellavik.empresas.commons.legacycode.api.models.Menu
import net.wellavik.empresas.commons.legacycode.api.models.Result
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.POST
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class RetrofitServiceFactoryTest {

    /**
     * No port is given, so the endpoint uses the port the server reports.
     */
    private val api = ApiStandIn("vendors", "s3cret").start()
    private val endpoint = "https://api.wellavik.test:${api.port}/vendors/"

    @After
    fun stop() = api.stop()

    /**
     * The authorization is Basic with base64 of "vendors:" plus the password, and NO_WRAP keeps it
     * on one line. A wrong password gives a header the server refuses with 401.
     */
    private fun <T : Any> service(type: Class<T>, password: String = "s3cret") = RetrofitServiceFactory(
        endpoint, type, accept = "application/json",
        authorization = "Basic " + Base64.encodeToString("vendors:$password".toByteArray(), Base64.NO_WRAP)
    ).create()

    private fun v1(password: String = "s3cret") = service(AppV1Service::class.java, password)

    @Test
    fun v1LoadsTheMenuRegistersTheDeviceAndBeats() {
        // The cast fails the test if call returned a RetrofitError instead of a Menu.
        val menu = call<Menu> { v1().menu(it) } as Menu
        assertEquals("Floristería Ana", menu.vendor?.nombre)
        // The second menu entry carries its badge as a string.
        assertEquals("3", menu.menu!![1].badge)

        // The device comes wrapped in a Result. Its deviceToken echoes the token sent, and the
        // server keeps idCustomUser from the third argument.
        val device = (call<Result<Device>> { v1().register("token-1", "3.4.0", "user-1", it) } as Result<*>).result as Device
        assertEquals("token-1", device.deviceToken)
        assertEquals("user-1", api.devices["token-1"]!!["idCustomUser"])

        // Only the server's count is checked: one beat recorded for token-1.
        call<Result<Void>> { v1().heartbeat("token-1", "3.4.0", it) }
        assertEquals(1, api.heartbeats["token-1"]!!.get())
    }

    @Test
    fun aWrongBasicAuthIsRefusedAsAFailure() {
        // A wrong password makes the call fail, so call returns the RetrofitError.
        val error = call<Menu> { v1("wrong").menu(it) } as RetrofitError

        assertEquals(401, error.response.status)
        // The error body also parses as a Result, and its error code repeats the HTTP status.
        assertEquals(401, (error.getBodyAs(Result::class.java) as Result<*>).error?.code)
    }

    // Models without @SerializedName: the factory names their fields, e.g. xIdCustomUser -> idCustomUser
    class Registered(val xResult: RegisteredDevice?)
    class RegisteredDevice(val xIdCustomUser: String?)
    /**
     * A service interface defined here sends url-encoded form fields and maps the answer to the
     * models above.
     */
    interface Registrar {
        @FormUrlEncoded
        @POST("/register")
        fun register(@Field("token") token: String, @Field("customUserId") customUserId: String, callback: Callback<Registered>)
    }

    @Test
    fun fieldNamesAreTheSameInATurkishLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            val registered = call<Registered> { service(Registrar::class.java).register("token-2", "user-2", it) } as Registered
            // The nested value is filled only if both xResult and xIdCustomUser were matched to
            // their JSON names.
            assertEquals("user-2", registered.xResult?.xIdCustomUser)
        } finally {
            Locale.setDefault(locale)
        }
    }

    // Retrofit answers on the main looper: idle it until the callback ran; gives the body or the RetrofitError
    private fun <T> call(request: (Callback<T>) -> Unit): Any? {
        // A one-element array separates an arrived outcome from none, since a success body could
        // itself be null.
        var outcome: Array<Any?>? = null
        request(object : Callback<T> {
            override fun success(body: T, response: Response) { outcome = arrayOf(body) }
            override fun failure(error: RetrofitError) { outcome = arrayOf(error) }
        })
        // Waits up to 10 seconds, sleeping 10 ms and idling the looper each round.
        val end = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // If nothing arrived in time, outcome is still null and the !! fails the test.
        return outcome!![0]
    }
}
