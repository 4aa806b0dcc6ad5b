package retry

/**
 * Told when the user taps retry on a connection error.
 */
interface RetryListener {
    fun onRetry()
}
