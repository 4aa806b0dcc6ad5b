/*
 * Deferred lookup of ChatService: nothing is resolved at construction, only when invoked, from the
 * component's Koin scope using the stored qualifier and parameters.
 */
package net.wellavik.empresas.screens.main

import android.content.ComponentCallbacks
import pusher.ChatService
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveChatServiceDependency(
    val component: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Lambda<ChatService>(0), Function0<ChatService> {
    /**
     * Koin's get fails if the scope holds no ChatService definition that matches the qualifier.
     */
    override operator fun invoke(): ChatService {
        return component.getKoinScope()
            .get(ChatService::class, qualifier, parameters)
    }
}
