package random

import java.util.Random

/**
 * A [RandomSource] that draws from a [java.util.Random] supplied by the subclass.
 */
abstract class RandomProvider : RandomSource() {
    /** The generator each call draws from. */
    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()
}
