/*
 * Builds and caches one Retrofit AppV1Service whose requests all carry a JSON Accept header, Basic
 * credentials, the user agent, the session cookie and app, OS and customer-id headers. It also
 * resolves redirect targets with a bare HEAD request. getService creates the adapter lazily from
 * the injected config's base URL and reuses it until logout clears it, so the next call rebuilds
 * it with the current URL and credentials. Koin dependencies are resolved only on first access.
 */
package app.network

import android.util.Base64
import android.webkit.CookieManager
import app.contract.CampaignService
import com.google.gson.GsonBuilder
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.bravatec.android.lib.android.extensions.getCustomerUserId
import app.logging.Logger
import net.wellavik.data_legacy.legacycode.api.AppV1Service
import net.wellavik.empresas.MainApplication
import net.wellavik.empresas.cpp.KaluesProvider
import net.wellavik.empresas.screens.main.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.PushService
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.converter.GsonConverter
import session.cookies.SessionCookies
import java.lang.reflect.Field
import java.util.Locale

object ApiManager : KoinComponent {

    private val configLazy: Lazy<CampaignService> = inject()
    private fun getUserAgentProvider(): PushService = userAgentLazy.value
    private fun getConfigProvider(): CampaignService = configLazy.value
    private fun getSessionProvider(): SessionCookies = sessionLazy.value

    private val userAgentLazy: Lazy<PushService> = inject()
    private val sessionLazy: Lazy<SessionCookies> = inject()

    private var apiService: AppV1Service? = null


    /**
     * Runs for each outgoing request through the interceptor. User agent, cookie header and
     * customer id are read at call time, so they follow session changes, while the credentials
     * stay fixed from when the service was built.
     */
    private fun addAuthHeaders(credentials: String, apiManager: ApiManager, request: RequestInterceptor.RequestFacade) {
        request.addHeader(
            "Accept",
            "application/json"
        )
        // NO_WRAP keeps the encoded credentials on one line; a wrapped value would put a line
        // break inside the header.
        val basicAuth = "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
        request.addHeader("Authorization", basicAuth)
        request.addHeader("User-Agent", apiManager.getUserAgentProvider().userAgent())
        request.addHeader("Cookie", apiManager.getSessionProvider().buildCookieHeader())

        request.addHeader(
            "x-app-vendors-android",
            "3.4.0"
        )
        request.addHeader(
            "x-app-vendors-android-version",
            OsInfo.osRelease
        )
        request.addHeader(
            "x-app-vendors-android-customer-user-id",
            MainApplication.getInstance().getCustomerUserId()
        )
    }

    // Drops the one-letter field prefix and lowercases the next letter, e.g. mUserId -> userId
    private fun toJsonFieldName(field: Field)
            = field.name.substring(1, 2).lowercase(Locale.ROOT) + field.name.substring(2)


    /**
     * Dropping the cached service makes the next getService call build a fresh one; goSubscribe
     * picks whether a new lead or a reload is emitted.
     */
    fun logout(
        mainActivity: MainActivity,
        sessionManager: app.network.UploadSignals,
        goSubscribe: Boolean
    ) {
        apiService = null
        mainActivity.loadMenu()
        if (goSubscribe) {
            sessionManager.emitNewLead()
        }  else {
            sessionManager.emitReload()
        }
    }

    fun flushCookies() {
        CookieManager.getInstance().flush()
    }

    fun getService(): AppV1Service {
        // Only the first call after start or after logout gets past this line and builds the
        // adapter.
        apiService?.let { return it }
        val url = getConfigProvider().baseUrl()
        val credentials = KaluesProvider.apiAuthUser() + ":" + KaluesProvider.apiAuthPassword()
        val requestInterceptor: RequestInterceptor = RequestInterceptor {  request ->  addAuthHeaders(credentials, this, request)}
        val gson = GsonBuilder()
            .setFieldNamingStrategy { f -> this.toJsonFieldName(f) }
            .create()
        val restAdapter =
            RestAdapter.Builder().setLogLevel(
                RestAdapter.LogLevel.BASIC).setEndpoint(url).setConverter(
                GsonConverter(gson)
            ).setRequestInterceptor(
                requestInterceptor
            ).build()

        return restAdapter.create(AppV1Service::class.java).also { apiService = it }
    }

    /**
     * Sends a HEAD request without following redirects and returns the Location header when it is
     * present and non-empty. With no redirect, an empty Location or any exception, it returns the
     * input URL instead, so callers always get a string back.
     */
    fun resolveRedirect(urlString: String): String {
        try {
            val connection = OkHttpClient()
            // Redirects must not be followed, or the response would be the final page and carry no
            // Location header.
            connection.setFollowRedirects(false)

            val request = Request.Builder()
                .url(urlString)
                .header("x-app-vendors-android", "3.4.0")
                .header("x-app-vendors-android-version", OsInfo.osRelease)
                .header("x-app-vendors-android-customer-user-id", MainApplication.getInstance().getCustomerUserId())
                .head()
                .build()
            val response: Response? = connection.newCall(request).execute()
            response?.header("Location")?.takeIf { it.isNotEmpty() }?.let { return it }
        } catch (e: Exception) {
            Logger.tag(AppConstants.launcherSource).log("Exception resolving URL")
        }
        return urlString
    }
}
