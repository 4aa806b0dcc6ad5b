/*
 * Yields longs from start to end inclusive by step, marking itself done after returning end.
 */
package ranges

class LongRangeIterator(start: Long, private val end: Long, private val step: Long) : LongIterator() {
    private var notDone = if (step > 0) start <= end else start >= end
    private var next = if (notDone) start else end
    override fun hasNext(): Boolean = notDone

    override fun nextLong(): Long {
        val value = next
        // Comparing with end before adding step means the last step is never taken, so next cannot
        // overflow when end is Long.MAX_VALUE.
        if (value == end) {
            if (!notDone) throw kotlin.NoSuchElementException()
            notDone = false
        } else next += step
        return value
    }
}
