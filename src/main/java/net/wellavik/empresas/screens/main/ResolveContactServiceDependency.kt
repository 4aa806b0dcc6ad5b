/*
 * Deferred lookup of ContactService: construction only stores the component, qualifier and
 * parameters, and resolution from the component's Koin scope happens on each invocation.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import app.contacts.ContactService
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveContactServiceDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<ContactService>(0), Function0<ContactService> {
    /**
     * Each call repeats the lookup, and whether calls share an instance depends on how the
     * definition is registered.
     */
    override operator fun invoke(): ContactService {
        return component.getKoinScope()
            .get(ContactService::class, qualifier, parameters)
    }
}
