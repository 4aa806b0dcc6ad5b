/*
 * Builds a Koin module whose singletons wire up the app's web session cookies, chat client, push
 * registration, uploads and web-event decoding, configured by the base URLs and debug flag passed
 * in. Each definition is created lazily on first lookup and then reused, so declaration order does
 * not matter. Several definitions pull shared AppConfig and Context instances, plus each other,
 * through get().
 */
package app.di

import android.content.Context
import android.webkit.CookieManager
import app.privomex.PrivoMex
import app.privomex.PrivoMexImpl
import app.analytics.AnalyticsUtils
import app.contacts.ContactService
import app.domains.DomainsManager
import app.leads.LeadService
import app.network.MainTabs
import app.remoteconfig.AppConfig
import pusher.ChatService
import pusher.PusherClient
import app.network.FileUploader
import app.network.FileUploaderImpl
import app.network.PushRegistrar
import app.network.PushRegistrarImpl
import app.network.UploadSignals
import app.webview.JsEventDecoder
import app.webview.JsonEventDecoder
import com.bravatec.android.lib.android.extensions.getCustomerUserId
import com.bravatec.android.lib.webview.extensions.getWebViewPackageAndVersion
import net.wellavik.empresas.cpp.KaluesProvider
import session.cookies.SessionCookies
import session.cookies.WebCookieSession
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

fun createAppModule(
    webBaseUrl: String,
    domainForCookies: String,
    appV1APIBaseUrl: String,
    debug: Boolean
) = module {
    single { ContactService() }
    single { UploadSignals() }
    single {
        MainTabs(
            get<Context>(),
            webBaseUrl,
            get<AppConfig>()
        )
    }
    single { FileUploaderImpl() } bind FileUploader::class
    single { LeadService() }
    // Takes the process-wide CookieManager; refreshOnCheck is true only in the test environment,
    // and the first lookup also creates the DomainsManager and PrivoMex singletons.
    single { WebCookieSession(
        cookieManager = CookieManager.getInstance(),
        url  = webBaseUrl,
        domainForCookies = domainForCookies,
        refreshOnCheck = get<AppConfig>().isTestEnvironment(),
        domainsManager = get<DomainsManager>(),
        privoMexManager     = get<PrivoMex>()
    ) } bind SessionCookies::class
    single { DomainsManager() }
    single { PrivoMexImpl(get(), webBaseUrl, get<AppConfig>().isTestEnvironment(),debug) } bind PrivoMex::class

    single {
        // The key falls back to the secondary value only when the primary one is null; an empty
        // string still counts as present.
        // Falls back to the secondary key when the primary one is missing
        val key = KaluesProvider.pusherPrdKey ?: KaluesProvider.pusherPreKey
        // The parts are joined with no separator, so any slash must come from the base URL or from
        // pusherEndPoint().
        val endpoint = appV1APIBaseUrl+ "1.2" + KaluesProvider.pusherEndPoint()
        // User and password are joined by a colon, which appears even when either part is empty.
        val auth = KaluesProvider.apiAuthUser() + ":" + KaluesProvider.apiAuthPassword()
        PusherClient(
            get<Context>(),
            key,
            endpoint,
            auth,
            KaluesProvider.pusherChannelSignedPrefix()
        )} bind ChatService::class

    single {
        // The appV1 and appV2 qualifiers select distinct named definitions; the lookup fails on
        // first use if either name is unregistered.
        PushRegistrarImpl(
            androidContext(),
            get(named("appV1")),
            get(named("appV2")),
            get<AppConfig>().debug(),
            "3.4.0",
            get<Context>().getCustomerUserId(),
            get(),
            get<Context>().getWebViewPackageAndVersion()
        )
    } bind PushRegistrar::class
    single { AnalyticsUtils(androidContext()) }
    // One lenient Json instance that ignores unknown keys, shared by the decoder below through
    // get().
    single { Json { isLenient = true; ignoreUnknownKeys = true } }
    single { JsonEventDecoder(get()) } bind JsEventDecoder::class
}
