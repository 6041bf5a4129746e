package random

import java.util.Random

/**
 * Holds one generator per thread, made on that thread's first read, so no two threads share one.
 */
internal class RandomStorage<T : Random> : ThreadLocal<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun initialValue(): T = Random() as T
}
