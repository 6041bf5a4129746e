/*
 * Exposes ThreadLocalRandom as a Kotlin Random; the suppressions permit extending the internal
 * platform base class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider : kotlin.random.AbstractPlatformRandom() {
    public override val impl: Random get() {
        return ThreadLocalRandom.current()
    }
}
