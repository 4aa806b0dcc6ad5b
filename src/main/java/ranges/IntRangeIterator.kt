/*
 * Yields ints from start to end inclusive by step, marking itself done after returning end.
 */
package ranges

class IntRangeIterator(start: Int, private val end: Int, private val step: Int) : IntIterator() {
    /**
     * For an empty range such as start 5, end 1, step 1, notDone starts false and next holds end,
     * so nextInt throws at once.
     */
    private var notDone = if (step > 0) start <= end else start >= end
    private var next = if (notDone) start else end
    override fun hasNext(): Boolean = notDone

    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!notDone) throw kotlin.NoSuchElementException()
            notDone = false
        } else next += step
        return value
    }
}
