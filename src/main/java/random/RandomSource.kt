package random

import java.io.Serializable
import platform.Platforms

/**
 * A source of random integers.
 */
abstract class RandomSource {
    /** Returns the next random integer. */
    abstract fun nextInt(): Int

    /** Default source, delegating to the platform's default [RandomSource]. */
    companion object Default : RandomSource(), Serializable {
        /**
         * Resolved once when the companion is initialised, and every nextInt call delegates to
         * this same instance.
         */
        private val defaultRandom: RandomSource = Platforms.implementations.defaultRandom()

        /** Returns the next random integer. */
        override fun nextInt(): Int = defaultRandom.nextInt()
    }
}
