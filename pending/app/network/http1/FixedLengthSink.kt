/*
 * Passes request-body bytes straight to the codec sink with no framing. close writes nothing more;
 * it only detaches the timeout and sets codec state to 3.
 */
package app.network.http1

import okio.Buffer
import okio.ForwardingTimeout
import okio.Sink
import okio.Timeout

class FixedLengthSink(private val codec: Http1Codec) : Sink {
    private val timeout = ForwardingTimeout(codec.sink.timeout())
    private var closed = false

    override fun timeout(): Timeout = timeout

    override fun write(source: Buffer, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        val size = source.size
        // Rejects a negative count and a count larger than what the buffer holds.
        if (byteCount < 0L || 0L > size || size < byteCount) {
            throw ArrayIndexOutOfBoundsException()
        }
        codec.sink.write(source, byteCount)
    }

    override fun flush() {
        if (closed) return
        codec.sink.flush()
    }

    override fun close() {
        if (closed) return
        closed = true
        codec.detachTimeout(timeout)
        codec.state = 3
    }
}
