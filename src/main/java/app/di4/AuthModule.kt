package app.di4

import org.koin.dsl.bind
import org.koin.dsl.module
import push.PushService
import push.PushServiceImpl
import net.wellavik.empresas.commons.legacycode.api.models.DeviceToken

// Registers the push service implementation as a singleton, also bound to its interface.
fun createAuthModule(
    tokenForServiceV1Provider: () -> DeviceToken?,
    tokenForServiceV2Provider: () -> DeviceToken?,
    isUserLoggedFromCookies: () -> Boolean
) = module {
    single {
        // The providers are passed on uninvoked, so tokens and login state are not read here.
        PushServiceImpl(tokenForServiceV1Provider, tokenForServiceV2Provider, isUserLoggedFromCookies)
    } bind PushService::class
}
