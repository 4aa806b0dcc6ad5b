package app.injection

import logging.LogLevel
import module.ModuleBuilder
import time.Clock
import util.wrapInList

class AppStarter {
    companion object Factory {
        fun createStarter(): AppStarter = AppStarter()
    }

    val moduleLoader: ModuleLoader = ModuleLoader()
    /**
     * Passed to the loader to decide whether loading modules also creates eager instances.
     */
    var loadOnStart = true

    fun start() =
        moduleLoader.createEagerInstances()

    fun loadModules(modules: List<ModuleBuilder>) {
        moduleLoader.loadModules(modules, createEagerInstances = loadOnStart)
    }

    fun withModule(modules: ModuleBuilder): AppStarter =
        withModules(wrapInList(modules))

    fun withModules(modules: List<ModuleBuilder>): AppStarter {
        // Timing and the count lookup happen only when INFO is enabled; otherwise modules load
        // untimed.
        if (moduleLoader.logger.isEnabled(LogLevel.INFO)) {
            val start = Clock.nanoTime()
            loadModules(modules)
            val end = Clock.nanoTime()
            // elapsed nanoseconds converted to milliseconds
            val (_, duration) = Pair(Unit, (end - start) / 1E06)
            val moduleSize = moduleLoader.instances.count()
            moduleLoader.logger.log(LogLevel.INFO, "loaded $moduleSize definitions in $duration ms")
        } else
            loadModules(modules)

        // Returns this starter so calls can be chained, for example withModule(a).withModule(b).
        return this
    }
}
