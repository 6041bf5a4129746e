/*
 * Helpers that work directly on an okio Buffer's segments, which the file-level suppression lets
 * it reach. readUtf8Line consumes one line up to a known newline index. select walks an okio
 * Options trie across the buffer's circular segment list to find which option the buffered bytes
 * begin with, reading bytes without consuming them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.buffer

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Lowercase ASCII hex digit bytes, indexed by nibble value 0 to 15.
 */
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * newline must be the index of a '\n' byte in source. Example: for "ab\r\ncd" with newline 3 it
 * returns "ab" and skips two bytes, leaving "cd". With newline 0 it returns an empty string and
 * skips one byte.
 */
fun readUtf8Line(source: Buffer, newline: Long): String {
    val str: String
    // A '\r' directly before the newline is dropped as well.
    if (newline > 0 && source[newline - 1] == 13.toByte()) {
        str = source.readUtf8(newline - 1L)
        source.skip(2L)
    } else {
        str = source.readUtf8(newline)
        source.skip(1L)
    }
    return str
}

/**
 * Returns the index of the longest option the bytes start with, or -1 if none matches. Returns -2
 * when selectTruncated is set and the bytes ran out before the trie could decide; an empty buffer
 * gives -2 or -1 at once.
 */
fun select(source: Buffer, options: Options, selectTruncated: Boolean): Int {
    val head = source.head

    if (head == null) return if (selectTruncated) -2 else -1

    var s: Segment? = head
    var data = head.data
    var p = head.pos
    var limit = head.limit

    val opts = options.trie

    var bestMatch = -1
    var trieIndex = 0

    // Each node starts with a byte count and a best match so far (-1 for none). A negative count
    // means a run of literal prefix bytes; a non-negative count lists alternative bytes followed
    // by as many next steps.
    loop@ while (true) {
        val byteCount = opts[trieIndex++]

        val possiblyNextBestMatch = opts[trieIndex++]

        val nextStep: Int

        if (possiblyNextBestMatch != -1) {
            bestMatch = possiblyNextBestMatch
        }

        if (s == null) {
            break@loop
        }

        if (byteCount < 0) {
            val end = trieIndex + byteCount * -1 // We need to match a prefix.
            while (true) {
                val byte = data[p++].toInt() and 0xff

                if (byte != opts[trieIndex++]) {
                    return bestMatch // Didn't match.
                }

                val isLastPrefixElementMatched = trieIndex == end

                val reachedEndOfSegment = p == limit
                if (reachedEndOfSegment) {
                    s = s!!.next!!
                    p = s.pos
                    data = s.data
                    limit = s.limit
                    // Coming back round to head means every buffered byte has been read.
                    if (s === head) {
                        if (!isLastPrefixElementMatched) {
                            break@loop
                        }

                        s = null // No more segments!
                    }
                }

                if (isLastPrefixElementMatched) {
                    nextStep = opts[trieIndex]
                    break
                }
            }
        } else { // Match an entire node.
            val b = data[p++].toInt() and 0xff
            val rangeEnd = (trieIndex + byteCount)
            while (true) {
                if (trieIndex == rangeEnd) return bestMatch // Didn't match.
                if (b == opts[trieIndex]) {
                    nextStep = opts[(trieIndex + byteCount)]
                    if (p == limit) {
                        s = s!!.next!!
                        p = s.pos
                        data = s.data
                        limit = s.limit
                        if (s === head) {
                            s = null // No more segments!
                        }
                    }
                    break
                }
                trieIndex++
            }
        }

        // A non-negative step is a matched option's index; a step of -12 continues at trie index
        // 12.
        if (nextStep >= 0) return nextStep
        trieIndex = -nextStep
    }

    // We break out of the loop above when we've exhausted the buffer without exhausting the options.
    return if (selectTruncated) -2 else bestMatch
}
