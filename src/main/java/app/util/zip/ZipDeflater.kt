/*
 * Pairs an okio buffer with a raw deflate sink that writes into it; closing this object closes the
 * sink.
 */
package app.util.zip

import java.io.Closeable
import java.util.zip.Deflater

class ZipDeflater(
    val nowrap: Boolean
) : Closeable {
    val buffer = okio.Buffer()
    val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    val sink = okio.DeflaterSink(buffer, deflater)

    override fun close() = sink.close()
}
