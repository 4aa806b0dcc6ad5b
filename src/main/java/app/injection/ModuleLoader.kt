package app.injection

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.extension.ExtensionManager as FactoryRegistry
import org.koin.core.logger.PrintLogger as ConsoleLogger
import org.koin.core.logger.Level as LogLevel
import org.koin.core.logger.Logger
import org.koin.core.module.Module as ModuleBuilder
import org.koin.core.module.flatten as resolveModules
import org.koin.core.registry.InstanceRegistry as InstanceStore
import org.koin.core.registry.PropertyRegistry as PropertyStore
import org.koin.core.registry.ScopeRegistry as RootScope
import org.koin.mp.KoinPlatformTimeTools as Clock

/** Koin's registries are built on a final [Koin], so the loader fills and creates from that container's own. */
@OptIn(KoinInternalApi::class)
class ModuleLoader(val koin: Koin = Koin()) {
    val rootScope: RootScope = koin.scopeRegistry
    val instances: InstanceStore = koin.instanceRegistry
    val propertyStore: PropertyStore = koin.propertyRegistry
    val factoryRegistry: FactoryRegistry = koin.extensionManager

    var logger: Logger = ConsoleLogger()

    /***
     * Create eager instances
     */
    fun createEagerInstances() {
        // The level check skips building the message string when debug logging is off.
        if (logger.isAt(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, "Eager instances ...")
        val start = Clock.getTimeInNanoSeconds()
        instances.createAllEagerInstances()
        val end = Clock.getTimeInNanoSeconds()
        // elapsed nanoseconds converted to milliseconds
        val (_, duration) = Pair(Unit, (end - start) / 1E06)
        // For example, 2,500,000 ns elapsed logs as 2.5 ms.
        if (logger.isAt(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, "Eager instances created in $duration ms")
    }

    /***
     * Create instances from model
     */
    fun loadModules(modules: List<ModuleBuilder>, createEagerInstances: Boolean = true) {
        // Both the instance store and the root scope receive this same flattened list.
        val flattenedModules = resolveModules(modules)
        instances.loadModules(flattenedModules, allowOverride = true)
        rootScope.loadScopes(flattenedModules)
        if (createEagerInstances) createEagerInstances()
    }
}
