package buffer

/**
 * Estrategias de overflow del buffer.
 */
enum class OverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
