package app.util.zip

import java.io.Closeable
import java.util.zip.Inflater

/**
 * Holds a [buffer] and an inflating [source] that reads raw deflate data from it.
 */
class ZipInflater(
    val nowrap: Boolean
) : Closeable {
    val buffer = m8.d_2()
    /**
     * Always reads raw deflate data, with no zlib header or checksum.
     */
    val inflater = Inflater(true)
    val source = m8.n_2(buffer as m8.z_2, inflater)

    override fun close() = source.close()
}
