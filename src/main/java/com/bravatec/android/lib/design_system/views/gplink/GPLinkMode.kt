/*
 * Maps the integer linkMode attribute to a mode; valueOf returns null for any unmatched value.
 */
package com.bravatec.android.lib.design_system.views.gplink

internal enum class GPLinkMode(internal val value: Int) {
    NORMAL(0),
    DESTRUCTIVE(1);

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.value == value }
    }
}
