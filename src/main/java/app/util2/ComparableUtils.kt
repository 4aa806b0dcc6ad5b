/*
 * Null-safe three-way comparison: identical references or two nulls give 0, and null sorts before
 * any non-null value.
 */
package app.util2

object ComparableUtils {
    @JvmStatic
    fun <T: Comparable<T>> compare(one: T?, two: T?): Int {
        if (one === two) {
            return 0
        }
        if (one == null) {
            return -1
        }
        if (two == null) {
            return 1
        }
        return one.compareTo(two)
    }
}
