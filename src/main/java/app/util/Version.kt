/*
 * Three-part version number with each part from 0 to 255. The parts are packed into one int code
 * that is used for ordering, equality and hashing.
 */
package app.util

class Version(val major:Int, val minor:Int, val patch:Int) : Comparable<Version> {
    val code:Int
    init {
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
        // Each part gets its own byte: 1.6.10 gives 65536 + 1536 + 10 = 67082.
        code = (major shl 16) + (minor shl 8) + patch
    }

    companion object {
        val CURRENT = Version(1, 6, 10)
    }

    override fun compareTo(other: Version): Int {
        // Codes stay below 2^24, so this subtraction cannot overflow, and its sign gives the
        // order.
        return code - other.code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        return code == other.code
    }

    override fun hashCode():Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }
}
