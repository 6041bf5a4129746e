/*
 * Holds a fixed byte sequence as an okio ByteString, decoded once from hex.
 */
package app.util.zip

import okio.ByteString.Companion.decodeHex

object ZipConstants {
    val emptyBlock = "000000ffff".decodeHex()
}
