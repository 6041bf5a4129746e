package platform

import random.RandomSource
import random.ThreadRandom

/**
 * The implementations chosen for the platform the code runs on.
 */
object Platforms {
    @JvmField
    val implementations: Implementations = Implementations()

    class Implementations {
        /** The source behind RandomSource.Default: one java.util.Random per thread. */
        fun defaultRandom(): RandomSource = ThreadRandom()
    }
}
