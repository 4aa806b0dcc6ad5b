/*
 * Theme codes 0 to 3; valueOf(Int) gives null for any other code, such as 4.
 */
package com.bravatec.android.lib.design_system.classes

enum class ComponentTheme(private val value: Int) {
    ACCENT(0),
    PRIMARY(1),
    SECONDARY(2),
    SOCIAL(3);

    companion object {
        fun valueOf(code: Int): ComponentTheme? = values().firstOrNull { it.value == code }
    }
}
