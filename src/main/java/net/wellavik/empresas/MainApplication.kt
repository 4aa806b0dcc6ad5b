/*
 * Sets up process-wide state when the app starts. It stores the instance for the companion
 * accessors, plants a debug logger and sets up emoji support and push. It then starts Koin with
 * the app, network and auth modules plus a module of singletons built from the environment config.
 * The network and auth modules get lambdas rather than values, so cookies, user agent, push tokens
 * and login state are read each time they are invoked, after Koin is running. Anything resolved
 * from Koin depends on this onCreate having run first.
 */
package net.wellavik.empresas

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import app.config.EnvironmentConfig
import app.config.RemoteConfigFlags
import app.contract.CampaignService
import app.di.createAppModule
import app.di3.createNetworkModule
import app.di4.createAuthModule
import app.logging.AndroidKoinLogger
import app.network.PushInitializer
import app.preferences.AppPreferences
import app.remoteconfig.AppConfig
import app.remoteconfig.RemoteFeatureConfig
import app.urls.UrlResolver
import app.viewmodel.FeatureFlags
import app.viewmodel.PushEvents
import com.bravatec.android.lib.design_system.classes.EmojiCompatInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.wellavik.empresas.cpp.KaluesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.bind
import org.koin.dsl.module
import session.cookies.SessionCookies
import storage.PushTokenStore
import timber.log.Timber

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so the accessors below work during the rest of startup; reading
        // them before this line throws, since the lateinit is still unset.
        application = this
        Timber.plant(Timber.DebugTree())
        EmojiCompatInitializer().setUp(this)
        PushInitializer.initialize(this)

        // Built once from string resources and the auth user from KaluesProvider; its URLs feed
        // every module below, and it is also registered as the CampaignService.
        val environment = EnvironmentConfig(
            getString(R.string.web_environment),
            getString(R.string.api_environment),
            KaluesProvider.apiAuthUser(),
            getString(R.string.domain)
        )
        startKoin {
            androidContext(this@MainApplication)
            // Koin logs only at error level.
            logger(AndroidKoinLogger(Level.ERROR))
            modules(
                createAppModule(environment.webBaseUrl, environment.hostUrl, environment.apiBaseUrl, resources.getBoolean(R.bool.debug)),
                createNetworkModule(
                    environment.apiBaseUrl,
                    environment.webBaseUrl,
                    { GlobalContext.get().get<SessionCookies>().buildCookieHeader() },
                    { WebSettings.getDefaultUserAgent(this@MainApplication) }
                ),
                createAuthModule(
                    { PushTokenStore.tokenForServiceV1(this@MainApplication) },
                    { PushTokenStore.tokenForServiceV2(this@MainApplication) },
                    { GlobalContext.get().get<SessionCookies>().isAuthenticated() }
                ),
                module {
                    single<CampaignService> { environment }
                    // One RemoteConfigFlags instance answers both for its own type and for
                    // app.contract.FeatureFlags.
                    single { RemoteConfigFlags(FirebaseRemoteConfig.getInstance()) } bind app.contract.FeatureFlags::class
                    single<AppConfig> { RemoteFeatureConfig(get()) }
                    // This FeatureFlags is the app.viewmodel type, distinct from the contract type
                    // bound above, and is backed by PushEvents.
                    single<FeatureFlags> { PushEvents() }
                    single { UrlResolver(environment.webBaseUrl) }
                    single { AppPreferences(this@MainApplication) }
                }
            )
        }
    }

    companion object {
        private lateinit var application: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication = application

        fun instance(): MainApplication = application

        fun getAppContext(): Context = application

        fun appContext(): Context = application
    }
}
