/*
 * Deferred lookup of AppConfig: nothing is resolved at construction, only when invoked, from the
 * component's Koin scope using the stored qualifier and parameters.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import app.remoteconfig.AppConfig
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveAppConfigDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<AppConfig>(0), Function0<AppConfig> {
    /**
     * Each call repeats the lookup, and whether calls share an instance depends on how the
     * definition is registered.
     */
    override operator fun invoke(): AppConfig {
        return component.getKoinScope()
            .get(AppConfig::class, qualifier, parameters)
    }
}
