/*
 * Deferred lookup of UploadSignals: nothing is resolved at construction, only when invoked, from
 * the component's Koin scope using the stored qualifier and parameters.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import app.network.UploadSignals
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveUploadSignalsDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<UploadSignals>(0), Function0<UploadSignals> {
    /**
     * Each call repeats the lookup, and whether calls share an instance depends on how the
     * definition is registered.
     */
    override operator fun invoke(): UploadSignals {
        return component.getKoinScope()
            .get(UploadSignals::class, qualifier, parameters)
    }
}
