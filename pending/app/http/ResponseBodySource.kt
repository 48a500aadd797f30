/*
 * Wraps a response body source, rejecting reads past the declared length. Completion is reported
 * to the exchange once: on reaching exactly that length, on end of stream, on close, or on the
 * first read failure, whose returned exception is then thrown.
 */
package app.http

import streams.Buffer2
import streams.Source
import streams.Timeout
import java.io.IOException
import java.net.ProtocolException

/**
 * A response body that checks its content length and reports to its exchange when it is
 * exhausted, closed or fails.
 */
internal class ResponseBodySource(
    /** The [Exchange] that created this. */
    private val exchange: Exchange,
    private val delegate: Source,
    private val contentLength: Long,
) : Source {
    private var completed = false
    private var bytesReceived = 0L
    private var closed = false
    private var pendingEvent = true

    init {
        // A zero-length body can never reach its length through a read, so it completes at
        // construction.
        if (contentLength == 0L) {
            complete(null)
        }
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        check(!closed) { "closed" }

        val read =
            try {
                delegate.read(sink, byteCount)
            } catch (e: IOException) {
                throw complete(e)!!
            }

        if (pendingEvent) {
            pendingEvent = false
        }

        if (read == -1L) {
            complete(null)
            return -1L
        }

        // With an unknown length of -1 the limit and exact-length checks below never fire, so
        // completion waits for end of stream or close.
        val newBytesReceived = bytesReceived + read

        try {
            // Thrown inside the try so it goes through complete: 90 read plus 20 more against 100
            // declared gives 110 and fails.
            if (contentLength != -1L && newBytesReceived > contentLength) {
                throw ProtocolException(
                    "expected $contentLength bytes but received $newBytesReceived",
                )
            }

            bytesReceived = newBytesReceived

            // Complete once the expected number of bytes has been read.
            if (newBytesReceived == contentLength) {
                complete(null)
            }

            return read
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    override fun close() {
        if (closed) return
        closed = true

        try {
            delegate.close()
            complete(null)
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun toString(): String = "${ResponseBodySource::class.java.simpleName}($delegate)"

    @Throws(IOException::class)
    private fun complete(e: IOException?): IOException? {
        // Later calls pass e back unchanged; the flags given to bodyComplete are the reverse of
        // the request sink's.
        if (completed) return e
        completed = true

        if (e == null && pendingEvent) {
            pendingEvent = false
        }

        // Report the outcome to the exchange only once.
        return exchange.bodyComplete(true, false, e)
    }
}
