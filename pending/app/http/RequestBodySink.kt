/*
 * Wraps a request body sink, capping writes at the declared length and requiring exactly that
 * length on close. The first failure, or a clean close, is reported to the exchange once through
 * complete, and the exception complete returns is what gets thrown.
 */
package app.http

import streams.Buffer2
import streams.Sink
import streams.Timeout
import java.io.IOException
import java.net.ProtocolException

/**
 * A request body that checks its content length and reports to its exchange when it is closed
 * or fails.
 */
internal class RequestBodySink(
    /** The [Exchange] that created this. */
    private val exchange: Exchange,
    private val delegate: Sink,
    private val contentLength: Long,
) : Sink {
    private var completed = false
    private var bytesReceived = 0L
    private var closed = false

    override fun write(source: Buffer2, byteCount: Long) {
        check(!closed) { "closed" }

        // A length of -1 means unknown and skips the limit; with 10 declared and 8 written, a
        // 5-byte write (total 13) is refused before reaching the delegate.
        if (contentLength != -1L && bytesReceived + byteCount > contentLength) {
            throw ProtocolException(
                "expected $contentLength bytes but received ${bytesReceived + byteCount}",
            )
        }

        try {
            delegate.write(source, byteCount)
            // Counted only after the delegate accepts the bytes.
            this.bytesReceived += byteCount
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    override fun flush() {
        try {
            delegate.flush()
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    override fun close() {
        if (closed) return
        // Set before the length check, so a later close returns at once even if this one throws.
        closed = true

        if (contentLength != -1L && bytesReceived != contentLength) {
            throw ProtocolException("unexpected end of stream")
        }

        try {
            delegate.close()
            complete(null)
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun toString(): String = "${RequestBodySink::class.java.simpleName}($delegate)"

    @Throws(IOException::class)
    private fun complete(e: IOException?): IOException? {
        // Later calls hand e back unchanged, so the throw sites still have something to throw.
        if (completed) return e
        completed = true

        // Report the outcome to the exchange only once.
        return exchange.bodyComplete(false, true, e)
    }
}
