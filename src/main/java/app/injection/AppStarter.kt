/*
 * Loads dependency modules through a ModuleLoader, timing each load and logging the definition
 * count when INFO logging is on; withModule and withModules load at once and return the same
 * starter for chaining.
 */
package app.injection

import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.mp.KoinPlatformTimeTools

class AppStarter {
    companion object Factory {
        fun createStarter(): AppStarter = AppStarter()
    }

    val moduleLoader: ModuleLoader = ModuleLoader()
    /**
     * Read at each load: when false, eager instances are not created during loading and wait until
     * start is called.
     */
    var loadOnStart = true

    fun start() =
        moduleLoader.createEagerInstances()

    fun loadModules(modules: List<Module>) {
        moduleLoader.loadModules(modules, createEagerInstances = loadOnStart)
    }

    fun withModule(modules: Module): AppStarter =
        withModules(listOf(modules))

    fun withModules(modules: List<Module>): AppStarter {
        if (moduleLoader.logger.isAt(Level.INFO)) {
            val start = KoinPlatformTimeTools.getTimeInNanoSeconds()
            loadModules(modules)
            val end = KoinPlatformTimeTools.getTimeInNanoSeconds()
            // elapsed nanoseconds converted to milliseconds
            val duration = (end - start) / 1E06
            // This is the size of the whole instance registry, so it counts definitions from
            // earlier loads as well as this one.
            val moduleSize = moduleLoader.instances.size()
            moduleLoader.logger.log(Level.INFO, "loaded $moduleSize definitions in $duration ms")
        } else
            loadModules(modules)

        return this
    }
}
