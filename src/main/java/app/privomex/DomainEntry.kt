/*
 * Immutable pair of a domain name and its enabled flag.
 */
package app.privomex

class DomainEntry(
    private val name: String,
    private val enabled: Boolean
) {
    fun getName(): String = name
    fun isEnabled(): Boolean = enabled
}
