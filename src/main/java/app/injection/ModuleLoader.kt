/*
 * Wraps one Koin container and exposes its scope, instance, property and extension registries, so
 * modules load straight into that container. loadModules flattens the list so included modules are
 * pulled in. It then registers definitions with overriding allowed, so a later definition for the
 * same key replaces an earlier one, and registers scopes. Last, it creates eager instances only
 * when asked. createEagerInstances times that creation and logs only when the logger is at DEBUG.
 */
package app.injection

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.extension.ExtensionManager
import org.koin.core.logger.PrintLogger
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.core.module.flatten
import org.koin.core.registry.InstanceRegistry
import org.koin.core.registry.PropertyRegistry
import org.koin.core.registry.ScopeRegistry
import org.koin.mp.KoinPlatformTimeTools

/** Koin's registries are built on a final [Koin], so the loader fills and creates from that container's own. */
@OptIn(KoinInternalApi::class)
class ModuleLoader(val koin: Koin = Koin()) {
    val rootScope: ScopeRegistry = koin.scopeRegistry
    val instances: InstanceRegistry = koin.instanceRegistry
    val propertyStore: PropertyRegistry = koin.propertyRegistry
    val factoryRegistry: ExtensionManager = koin.extensionManager

    /**
     * A separate object from the Koin container's own logger; AppStarter also reads it to decide
     * whether to time and log a load.
     */
    var logger: Logger = PrintLogger()

    /***
     * Create eager instances
     */
    fun createEagerInstances() {
        if (logger.isAt(Level.DEBUG)) logger.log(Level.DEBUG, "Eager instances ...")
        val start = KoinPlatformTimeTools.getTimeInNanoSeconds()
        instances.createAllEagerInstances()
        val end = KoinPlatformTimeTools.getTimeInNanoSeconds()
        // elapsed nanoseconds converted to milliseconds
        val duration = (end - start) / 1E06
        if (logger.isAt(Level.DEBUG)) logger.log(Level.DEBUG, "Eager instances created in $duration ms")
    }

    /***
     * Create instances from model
     */
    fun loadModules(modules: List<Module>, createEagerInstances: Boolean = true) {
        val flattenedModules = flatten(modules)
        // Definitions are registered before scopes, and eager creation runs last so it sees every
        // definition from this call.
        instances.loadModules(flattenedModules, allowOverride = true)
        rootScope.loadScopes(flattenedModules)
        if (createEagerInstances) createEagerInstances()
    }
}
