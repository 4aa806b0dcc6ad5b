package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import app.privomex.PrivoMex
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Defers the lookup of PrivoMex from the Koin scope of the component until it is called.
 */
class ResolvePrivoMexDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<PrivoMex>(0), Function0<PrivoMex> {
    override operator fun invoke(): PrivoMex {
        return component.getKoinScope()
            .get(PrivoMex::class, qualifier, parameters)
    }
}
