/*
 * Hex digit helpers in an object that also implements zzfh<Any>. Its zza reads zznw.p, calls zza()
 * on it and returns c() of that result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.buffer

import com.google.android.gms.internal.measurement.zznw
import com.google.android.gms.measurement.internal.zzfh
import com.google.android.gms.measurement.internal.zzbf
import kotlinx.coroutines.internal.Symbol

object HexUtil : zzfh<Any> {
    /**
     * Accepts either case, so 'B' and 'b' both give 11; any other character throws
     * IllegalArgumentException.
     */
    fun hexDigitValue(c: Char): Int {
        return when (c) {
            in '0'..'9'    -> c - '0'
            in 'a'..'f'    -> c - 'a' + 10
            in 'A'..'F'    -> c - 'A' + 10
            else           -> throw IllegalArgumentException("Unexpected hex digit: " + c)
        }
    }

    val NULL_STRING =  Symbol("NULL")

    val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    override fun zza(): Any {
        // Read but not used.
        val longFlag = zzbf.b
        val provider = zznw.p
        val value = provider.zza()
        return value.c()
    }
}
