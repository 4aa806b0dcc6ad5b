/*
 * Lists the two checkbox shapes with the integer codes that valueOf matches, giving null for any
 * other code.
 */
package com.bravatec.android.lib.design_system.views.gpcheckbox

enum class GPCheckboxType(private val value: Int) {
    SQUARE(0),
    RADIO(1);

    internal fun getValue(): Int {
        return value
    }

    companion object {
        fun valueOf(value: Int): GPCheckboxType? {
            return values().find { it.getValue() == value }
        }
    }
}
