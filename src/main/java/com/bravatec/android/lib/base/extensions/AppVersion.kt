package com.bravatec.android.lib.base.extensions

internal enum class AppVersion(private val value: Int) {
    MINOR(-1),
    EQUALS(0),
    MAJOR(1);

    companion object {
        /**
         * Any value other than -1 or 0 maps to MAJOR, so -5 gives MAJOR, not MINOR.
         */
        fun valueOf(value: Int) = when (value) {
            -1 -> MINOR
            0 -> EQUALS
            else -> MAJOR
        }
    }
}

/**
 * Compares two dotted version names part by part (missing parts count as 0): MINOR when [version] is lower than [other].
 */
internal fun compareVersionTo(version: String, other: String?): AppVersion {
    val parts = version.split(".").map { it.toIntOrNull() ?: 0 }
    val otherParts = other.orEmpty().split(".").map { it.toIntOrNull() ?: 0 }
    for (index in 0 until maxOf(parts.size, otherParts.size)) {
        val compared = parts.getOrElse(index) { 0 }.compareTo(otherParts.getOrElse(index) { 0 })
        if (compared != 0) return AppVersion.valueOf(Integer.signum(compared))
    }
    return AppVersion.EQUALS
}
