/*
 * Reads a response body that ends with the end of the stream. The first -1 from upstream ends the
 * body, and every later read returns -1 without touching the codec.
 */
package app.network.http1

import okio.Buffer

class UnknownLengthSource(stream: Http1Codec) : AbstractHttp1Source(stream) {
    private var inputExhausted = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (inputExhausted) return -1

        val read = super.read(sink, byteCount)
        if (read == -1L) {
            inputExhausted = true
            endBody()
            return -1
        }

        return read
    }

    override fun close() {
        if (closed) return

        // Closing before the end of the stream ends the body without discarding the unread rest.
        if (!inputExhausted) {
            endBody()
        }

        closed = true
    }
}
