package app.injection

import org.koin.core.logger.Level as LogLevel
import org.koin.core.module.Module as ModuleBuilder
import org.koin.mp.KoinPlatformTimeTools as Clock
import kotlin.collections.listOf as wrapInList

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
        if (moduleLoader.logger.isAt(LogLevel.INFO)) {
            val start = Clock.getTimeInNanoSeconds()
            loadModules(modules)
            val end = Clock.getTimeInNanoSeconds()
            // elapsed nanoseconds converted to milliseconds
            val (_, duration) = Pair(Unit, (end - start) / 1E06)
            val moduleSize = moduleLoader.instances.size()
            moduleLoader.logger.log(LogLevel.INFO, "loaded $moduleSize definitions in $duration ms")
        } else
            loadModules(modules)

        // Returns this starter so calls can be chained, for example withModule(a).withModule(b).
        return this
    }
}
