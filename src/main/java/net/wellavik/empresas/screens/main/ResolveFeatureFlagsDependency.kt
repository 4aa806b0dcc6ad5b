/*
 * Deferred lookup of FeatureFlags: nothing is resolved at construction, only when invoked, from
 * the component's Koin scope using the stored qualifier and parameters.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import app.viewmodel.FeatureFlags
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveFeatureFlagsDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<FeatureFlags>(0), Function0<FeatureFlags> {
    /**
     * Resolving on invocation means a missing definition surfaces only when the flags are first
     * requested.
     */
    override operator fun invoke(): FeatureFlags {
        return component.getKoinScope()
            .get(FeatureFlags::class, qualifier, parameters)
    }
}
