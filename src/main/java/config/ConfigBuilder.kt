package config

import androidx.navigation.NavDestination as b_2
import androidx.navigation.Navigator as e_2

abstract class ConfigBuilder : e_2<ConfigBuilder.Options>() {
    override fun createDestination(): ConfigBuilder.Options = throw NullPointerException()

    open class Options : b_2("config") {
        val name: String get() = throw NullPointerException()
        fun withName(name: String) = apply { throw NullPointerException() }
    }
}
