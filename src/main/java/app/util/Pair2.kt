/*
 * Immutable, serializable holder for two values. Equality and the hash code depend on both values,
 * and either value may be null. toString prints them as "(first, second)".
 */
package app.util

import java.io.Serializable

class Pair2<A, B>(val first:A, val second:B) : Serializable
{
    override fun toString():String {
        return "($first, $second)"
    }

    override fun equals(other:Any?):Boolean {
        if (this === other) return true
        if (other !is Pair2<*, *>) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    override fun hashCode():Int {
        // A null value counts as 0. For example, hash 1 for first and hash 2 for second give
        // 31*1+2 = 33.
        var result = first?.hashCode() ?: 0
        result = 31*result + (second?.hashCode() ?: 0)
        return result
    }
}
