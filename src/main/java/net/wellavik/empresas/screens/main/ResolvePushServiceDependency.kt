/*
 * Deferred lookup of PushService: construction only stores the component, qualifier and
 * parameters, and resolution from the component's Koin scope happens on each invocation.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import push.PushService

class ResolvePushServiceDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<PushService>(0), Function0<PushService> {
    /**
     * Koin's get fails if the scope holds no PushService definition that matches the qualifier.
     */
    override operator fun invoke(): PushService {
        return component.getKoinScope()
            .get(PushService::class, qualifier, parameters)
    }
}
