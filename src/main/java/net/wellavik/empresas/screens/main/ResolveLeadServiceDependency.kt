/*
 * Deferred lookup of LeadService: nothing is resolved at construction, only when invoked, from the
 * component's Koin scope using the stored qualifier and parameters.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import app.leads.LeadService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveLeadServiceDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<LeadService>(0), Function0<LeadService> {
    /**
     * Koin's get fails if the scope holds no LeadService definition that matches the qualifier.
     */
    override operator fun invoke(): LeadService {
        return component.getKoinScope()
            .get(LeadService::class, qualifier, parameters)
    }
}
