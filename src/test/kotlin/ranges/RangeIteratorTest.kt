/*
 * Tests of the range iterators at the bounds of their types and with steps that point away from
 * the end. It also tests that RandomSource's results stay within their requested ranges. Each
 * iterator is drained by drainAndCheckEnd, which also checks that an exhausted iterator reports no
 * next element and throws on next().
 */
package ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import random.RandomSource

class RangeIteratorTest {
    /**
     * toList consumes every element. Then hasNext must be false and next() must throw
     * NoSuchElementException.
     */
    private fun <T> Iterator<T>.drainAndCheckEnd(): List<T> =
        asSequence().toList().also { assertFalse(hasNext()); assertTrue(runCatching { next() }.exceptionOrNull() is NoSuchElementException) }

    @Test
    fun iteratorsStopAtTheTypeBoundsWithoutOverflow() {
        // From MAX_VALUE - 2 with step 1 the iterator yields three values and stops at MAX_VALUE
        // instead of wrapping to MIN_VALUE.
        assertEquals(listOf(Int.MAX_VALUE - 2, Int.MAX_VALUE - 1, Int.MAX_VALUE), IntRangeIterator(Int.MAX_VALUE - 2, Int.MAX_VALUE, 1).drainAndCheckEnd())
        // Step -2 from MIN_VALUE + 2 lands exactly on MIN_VALUE, which is included.
        assertEquals(listOf(Int.MIN_VALUE + 2, Int.MIN_VALUE), IntRangeIterator(Int.MIN_VALUE + 2, Int.MIN_VALUE, -2).drainAndCheckEnd())
        assertEquals(listOf(Long.MAX_VALUE - 1, Long.MAX_VALUE), LongRangeIterator(Long.MAX_VALUE - 1, Long.MAX_VALUE, 1).drainAndCheckEnd())
        assertEquals(listOf(Char.MAX_VALUE - 1, Char.MAX_VALUE), CharRangeIterator(Char.MAX_VALUE - 1, Char.MAX_VALUE, 1).drainAndCheckEnd())
        // The end is inclusive when the step hits it: a, c, e.
        assertEquals(listOf('a', 'c', 'e'), CharRangeIterator('a', 'e', 2).drainAndCheckEnd())
        // A step pointing away from the end gives no elements, in both directions.
        assertEquals(emptyList<Int>(), IntRangeIterator(1, 0, 1).drainAndCheckEnd())
        assertEquals(emptyList<Long>(), LongRangeIterator(0, 1, -1).drainAndCheckEnd())
    }

    @Test
    fun randomSourceStaysInItsBounds() {
        val random = RandomSource()
        repeat(200) {
            // The upper bound 5 is exclusive, so only 3 and 4 are accepted.
            assertTrue(random.nextInt(3, 5) in 3..4)
            // Four bits give 0 to 15, which is 2^4 - 1.
            assertTrue(random.nextBits(4) in 0..15)
            assertTrue(random.nextDouble() in 0.0..1.0)
        }
        // Zero bits always give 0.
        assertEquals(0, random.nextBits(0))
        assertEquals(2, random.nextBytes(2).size)
    }
}
