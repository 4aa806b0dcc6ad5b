/*
 * Walks char codes from start toward end by step, returning end itself last, and hasNext turns
 * false once end has been returned.
 */
package ranges

class CharRangeIterator(start: Char, end: Char, private val step: Int) : CharIterator() {
    private val end = end.code
    private var notDone = if (step > 0) start <= end else start >= end
    private var next = if (notDone) start.code else end.code
    override fun hasNext(): Boolean = notDone

    override fun nextChar(): Char {
        val value = next
        // The loop ends only when a step lands exactly on end; for example, 'a' to 'e' with step 2
        // gives a, c, e.
        if (value == end) {
            if (!notDone) throw kotlin.NoSuchElementException()
            notDone = false
        } else next += step
        return value.toChar()
    }
}
