package app.di3

import android.util.Base64
import app.network2.RetrofitServiceFactory
import app.network2.ServiceProvider
import net.wellavik.data_legacy.legacycode.api.AppV1Service
import net.wellavik.data_legacy.legacycode.api.AppV2Service
import net.wellavik.empresas.cpp.KaluesProvider
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Module providing the REST service factories for the V1 and V2 endpoints.
 *
 * Each factory is registered as a single under the "appV1" or "appV2" qualifier
 * and is also bound as a [ServiceProvider].
 *
 * The V1 service uses basic authorization; the V2 service adds the cookie and
 * user agent returned by the given providers.
 */
internal fun createNetworkModule(
    appV1Endpoint: String,
    appV2Endpoint: String,
    defaultCookie: (() -> String?)?,
    defaultUserAgent: (() -> String?)?
) = module {

    // A single, so the credentials are read once, the first time this factory is resolved.
    single(named("appV1")) {
        with(KaluesProvider) {
            // HTTP Basic expects "user:password" before encoding.
            val credentials = "${apiAuthUser()}:${apiAuthPassword()}"
            // NO_WRAP keeps the value on one line; a line break would make the header invalid.
            val authorization = "Basic ${Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)}"
            RetrofitServiceFactory(
                endpoint = appV1Endpoint,
                accept = "application/json",
                authorization = authorization,
                serviceClass = AppV1Service::class.java
            )
        }
    } bind ServiceProvider::class

    single(named("appV2")) {
        RetrofitServiceFactory(
            endpoint = appV2Endpoint,
            serviceClass = AppV2Service::class.java,
            cookie = { defaultCookie?.invoke() },
            userAgent = { defaultUserAgent?.invoke() }
        )
    } bind ServiceProvider::class

}
