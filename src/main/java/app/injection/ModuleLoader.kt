package app.injection

import factory.FactoryRegistry
import logging.ConsoleLogger
import logging.LogLevel
import logging.Logger
import module.ModuleBuilder
import module.resolveModules
import registry.InstanceStore
import registry.PropertyStore
import registry.RootScope
import time.Clock

class ModuleLoader {
    val rootScope = RootScope(this)
    val instances = InstanceStore(this)
    val propertyStore = PropertyStore(this)
    val factoryRegistry = FactoryRegistry(this)

    var logger: Logger = ConsoleLogger()

    /***
     * Create eager instances
     */
    fun createEagerInstances() {
        // The level check skips building the message string when debug logging is off.
        if (logger.isEnabled(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, "Eager instances ...")
        val start = Clock.nanoTime()
        instances.instantiateEager()
        val end = Clock.nanoTime()
        // elapsed nanoseconds converted to milliseconds
        val (_, duration) = Pair(Unit, (end - start) / 1E06)
        // For example, 2,500,000 ns elapsed logs as 2.5 ms.
        if (logger.isEnabled(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, "Eager instances created in $duration ms")
    }

    /***
     * Create instances from model
     */
    fun loadModules(modules: List<ModuleBuilder>, createEagerInstances: Boolean = true) {
        // Both the instance store and the root scope receive this same flattened list.
        val flattenedModules = resolveModules(modules)
        instances.load(flattenedModules, createEagerInstances)
        rootScope.register(flattenedModules)
    }
}
