/*
 * Deferred lookup of FileUploader: construction only stores the component, qualifier and
 * parameters, and the component's Koin scope is queried on each invocation.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import app.network.FileUploader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveFileUploaderDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<FileUploader>(0), Function0<FileUploader> {
    /**
     * Each call repeats the lookup, and whether calls share an instance depends on how the
     * definition is registered.
     */
    override operator fun invoke(): FileUploader {
        return component.getKoinScope()
            .get(FileUploader::class, qualifier, parameters)
    }
}
