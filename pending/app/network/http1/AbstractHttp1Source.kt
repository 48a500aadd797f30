/*
 * Base for HTTP/1 body sources. Subclasses cap each read and pass it to read here, then call
 * endBody once their body is done. endBody detaches this timeout and moves the codec from state 5
 * to 6.
 */
package app.network.http1

import okio.Buffer
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout
import java.io.IOException

abstract class AbstractHttp1Source(protected val codec: Http1Codec) : Source {
    protected val timeout: ForwardingTimeout = ForwardingTimeout(codec.source.timeout())
    protected var closed = false

    override fun timeout(): Timeout = timeout

    protected fun endBody() {
        // State 5: the response body is being read; state 6: closed.
        val state = codec.state
        // Repeat calls return quietly, because the body has already ended at state 6.
        if (state == 6) return
        if (state != 5) throw IllegalStateException("state: ${codec.state}")

        codec.detachTimeout(timeout)
        codec.state = 6
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return codec.source.read(sink, byteCount)
        } catch (e: IOException) {
            // After a failed read the connection takes no new streams, and the body is ended
            // before the exception is rethrown.
            codec.streamAllocation.noNewStreams()
            endBody()
            throw e
        }
    }
}
