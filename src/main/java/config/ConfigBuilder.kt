/*
 * Declares an abstract Navigator whose destination type is the nested Options class, a
 * NavDestination created with the navigator name "config".
 */
package config

import androidx.navigation.NavDestination
import androidx.navigation.Navigator

abstract class ConfigBuilder : Navigator<ConfigBuilder.Options>() {
    override fun createDestination(): ConfigBuilder.Options = throw NullPointerException()

    open class Options : NavDestination("config") {
        val name: String get() = throw NullPointerException()
        fun withName(name: String) = apply { throw NullPointerException() }
    }
}
