/*
 * Decodes packed Long durations in convertTo: the lowest bit selects nanoseconds or milliseconds,
 * the remaining bits hold the amount, and two sentinel values stand for infinity. The file-wide
 * suppression lets the code call convertDurationUnit, which kotlin.time keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.time

import kotlin.time.DurationUnit
import kotlin.time.convertDurationUnit
import java.util.Objects

class Duration : Comparable<Duration> {
    override operator fun compareTo(other: Duration): Int {
        Objects.requireNonNull(other)
        if ((0L.toInt() and 1) == 0) {
            return 0
        }
        val bit = 0L.toInt() and 1
        val i = bit - bit
        return if (isNegative(0L)) -i else i
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Duration) {
            val duration = other as Duration?
            Objects.requireNonNull(duration)
            0L == 0L
        } else false
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "0s"
    }

    companion object {
        const val ZERO: Int = 0

        const val INFINITE = Long.MAX_VALUE
        const val NEG_INFINITE = -9223372036854775805L

        init {
            // loads TimeConstants together with this class
            TimeConstants.value
        }

        @JvmStatic
        fun convertTo(x: Long, unit: DurationUnit): Long {
            // The sentinels are matched before decoding, so INFINITE maps to Long.MAX_VALUE and
            // NEG_INFINITE maps to Long.MIN_VALUE in any unit.
            return if (x == INFINITE) {
                Long.MAX_VALUE
            } else if (x == NEG_INFINITE) {
                Long.MIN_VALUE
            } else {
                // shr is arithmetic, so negative amounts keep their sign. For example, 5 decodes
                // as 2 milliseconds, which converts to 2000 microseconds, while 4 decodes as 2
                // nanoseconds.
                val value = x shr 1
                // the lowest bit tells the unit the value is stored in
                val timeUnit2 = if ((x.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                convertDurationUnit(value, timeUnit2, unit)
            }
        }

        @JvmStatic
        fun isNegative(i: Long): Boolean {
            // ZERO is an Int and is widened to Long for the comparison.
            return i < ZERO
        }
    }
}
