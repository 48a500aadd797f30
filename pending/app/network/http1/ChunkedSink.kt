/*
 * Writes a request body in chunked transfer coding. Each non-empty write becomes one chunk framed
 * as hex size, CRLF, data, CRLF; for example, 26 bytes get the header "1a". close writes the
 * zero-size terminating chunk and empty trailer, detaches the timeout and sets codec state to 3.
 */
package app.network.http1

import okio.Buffer
import okio.ForwardingTimeout
import okio.Sink
import okio.Timeout

class ChunkedSink(private val codec: Http1Codec) : Sink {
    private val timeout = ForwardingTimeout(codec.sink.timeout())
    private var closed = false

    override fun timeout(): Timeout = timeout

    override fun write(source: Buffer, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        // A zero-size chunk would mark the end of the body, so empty writes send nothing.
        if (byteCount == 0L) return

        codec.sink.writeHexadecimalUnsignedLong(byteCount)
        codec.sink.writeUtf8("\r\n")
        codec.sink.write(source, byteCount)
        codec.sink.writeUtf8("\r\n")
    }

    @Synchronized override fun flush() {
        if (closed) return
        codec.sink.flush()
    }

    @Synchronized override fun close() {
        if (closed) return
        closed = true
        codec.sink.writeUtf8("0\r\n\r\n")
        codec.detachTimeout(timeout)
        codec.state = 3
    }
}
