/*
 * Deferred lookup of PushRegistrar: nothing is resolved at construction, only when invoked, from
 * the component's Koin scope using the stored qualifier and parameters.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import app.network.PushRegistrar
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolvePushRegistrarDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<PushRegistrar>(0), Function0<PushRegistrar> {
    /**
     * Each call repeats the lookup, and whether calls share an instance depends on how the
     * definition is registered.
     */
    override operator fun invoke(): PushRegistrar {
        return component.getKoinScope()
            .get(PushRegistrar::class, qualifier, parameters)
    }
}
