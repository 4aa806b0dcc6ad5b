/*
 * Returns the calling thread's ThreadLocalRandom each time impl is read, instead of keeping one
 * instance.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomSource : AbstractPlatformRandom() {

    override val impl: Random get() {
        return ThreadLocalRandom.current()
    }
}
