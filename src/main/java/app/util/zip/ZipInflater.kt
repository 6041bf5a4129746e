package app.util.zip

import java.io.Closeable
import java.util.zip.Inflater

/**
 * Holds a [buffer] and an inflating [source] that reads raw deflate data from it.
 */
class ZipInflater(
    val nowrap: Boolean
) : Closeable {
    val buffer = okio.Buffer()
    /**
     * Always reads raw deflate data, with no zlib header or checksum.
     */
    val inflater = Inflater(true)
    val source = okio.InflaterSource(buffer as okio.Source, inflater)

    override fun close() = source.close()
}
