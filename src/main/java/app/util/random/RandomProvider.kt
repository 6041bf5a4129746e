package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : k7.a_2() {
    public override fun b(): Random {
        // Returns the calling thread's instance, which should not be shared with other threads.
        return ThreadLocalRandom.current()
    }
}
