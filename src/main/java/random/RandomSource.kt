package random

import n5.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomSource : a_2() {

    override fun d(): Random {
        // ThreadLocalRandom.current() returns the calling thread's own generator, so threads never
        // share one.
        return ThreadLocalRandom.current()
    }
}
