/*
 * Deferred lookup of MainTabs: construction only stores the component, qualifier and parameters,
 * and the Koin scope is queried later, each time the callback runs.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import app.network.MainTabs
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveMainTabsDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<MainTabs>(0), Function0<MainTabs> {
    /**
     * A null qualifier selects the unqualified definition, and null parameters pass nothing to its
     * factory.
     */
    override operator fun invoke(): MainTabs {
        return component.getKoinScope()
            .get(MainTabs::class, qualifier, parameters)
    }
}
