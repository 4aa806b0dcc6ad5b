package config

import n0.b_2
import n0.e_2

open class ConfigBuilder : e_2<ConfigBuilder.Options>() {
    open fun createOptions(): ConfigBuilder.Options = throw NullPointerException()

    open class Options : b_2() {
        val name: String get() = throw NullPointerException()
        fun withName(name: String) = apply { throw NullPointerException() }
    }
}
