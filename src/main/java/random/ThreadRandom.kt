package random

import java.util.Random

/** Supplies the [Random] held in a [RandomStorage]. */
internal class ThreadRandom : RandomProvider() {

    /**
     * Nothing is cached here; every read of random goes through this storage.
     */
    private val storage: RandomStorage<Random> = RandomStorage()

    override val random: Random
        get() = storage.get()
}
