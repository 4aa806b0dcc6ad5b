/*
 * Deferred lookup of CampaignService: construction only stores the component, qualifier and
 * parameters, and the Koin scope is queried later, each time the callback runs.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import app.contract.CampaignService
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveCampaignServiceDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<CampaignService>(0), Function0<CampaignService> {
    /**
     * A null qualifier selects the unqualified definition, and null parameters pass nothing to its
     * factory.
     */
    override operator fun invoke(): CampaignService {
        return component.getKoinScope()
            .get(CampaignService::class, qualifier, parameters)
    }
}
