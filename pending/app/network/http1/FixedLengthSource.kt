/*
 * Reads a response body of known length. Each read is capped to the bytes still promised, and the
 * body is ended as soon as that count reaches zero.
 */
package app.network.http1

import app.network.util.SocketUtils
import okio.Buffer
import java.net.ProtocolException
import java.util.concurrent.TimeUnit

class FixedLengthSource(
    private val stream: Http1Codec,
    private var bytesRemaining: Long
) : AbstractHttp1Source(stream) {
    init {
        // An empty body is ended at once, so the codec leaves state 5 without any read.
        if (bytesRemaining == 0L) {
            endBody()
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (bytesRemaining == 0L) return -1

        // With 100 bytes left and byteCount 8192, at most 100 bytes are requested.
        val read = super.read(sink, minOf(bytesRemaining, byteCount))
        if (read == -1L) {
            stream.streamAllocation.noNewStreams() // The server didn't supply the promised content length.
            val e = ProtocolException("unexpected end of stream")
            endBody()
            throw e
        }

        bytesRemaining -= read
        if (bytesRemaining == 0L) {
            endBody()
        }
        return read
    }

    override fun close() {
        if (closed) return

        // When bytes remain, close tries to discard them; the body is ended here only if that
        // discard fails.
        if (bytesRemaining != 0L && !SocketUtils.discard(this, TimeUnit.MILLISECONDS)) {
            stream.streamAllocation.noNewStreams() // Unread bytes remain on the stream.
            endBody()
        }

        closed = true
    }
}
