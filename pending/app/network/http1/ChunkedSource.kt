/*
 * Reads a chunked response body, capping each read to the bytes left in the current chunk. A chunk
 * header gives a hex size and optional extensions. A zero-size chunk ends the body: its trailers
 * are read with the codec's trailer reader, stored on the codec and handed to the client's cookie
 * jar, and then the body is ended.
 */
package app.network.http1

import app.network.util.SocketUtils
import okhttp3.HttpUrl
import okhttp3.internal.http.receiveHeaders
import okio.Buffer
import java.net.ProtocolException
import java.util.concurrent.TimeUnit

class ChunkedSource(
    private val stream: Http1Codec,
    private val url: HttpUrl
) : AbstractHttp1Source(stream) {
    private var bytesRemainingInChunk = -1L // -1L until the first chunk size has been read
    private var hasMoreChunks = true

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (!hasMoreChunks) return -1

        if (bytesRemainingInChunk == 0L || bytesRemainingInChunk == -1L) {
            // Read trailing "\r\n" after the previous chunk's body.
            if (bytesRemainingInChunk != -1L) {
                stream.source.readUtf8LineStrict()
            }

            bytesRemainingInChunk = try {
                // For the header "1a;ext" this yields 26, and the line read below gives ";ext".
                stream.source.readHexadecimalUnsignedLong()
            } catch (e: NumberFormatException) {
                throw ProtocolException(e.message)
            }

            val extensions = stream.source.readUtf8LineStrict().trim()
            // A negative size, or any text after the size that is not a ';'-prefixed extension, is
            // a malformed header.
            if (bytesRemainingInChunk < 0 || (extensions.isNotEmpty() && !extensions.startsWith(";"))) {
                throw ProtocolException("expected chunk size and optional extensions" +
                    " but was \"$bytesRemainingInChunk$extensions\"")
            }

            if (bytesRemainingInChunk == 0L) {
                hasMoreChunks = false
                stream.trailers = stream.trailerReader.readHeaders()
                stream.client!!.cookieJar.receiveHeaders(url, stream.trailers!!)
                endBody()
            }

            if (!hasMoreChunks) {
                return -1L
            }
        }

        // The read is capped by the chunk. With 26 bytes left and byteCount 8192, at most 26 are
        // read, so the next call sees zero and parses the following chunk header.
        val read = super.read(sink, minOf(byteCount, bytesRemainingInChunk))
        // End of stream in the middle of a chunk means the body was cut short.
        if (read == -1L) {
            stream.streamAllocation.noNewStreams()
            val e = ProtocolException("unexpected end of stream")
            endBody()
            throw e
        }

        bytesRemainingInChunk -= read
        return read
    }

    override fun close() {
        if (closed) return

        // Closing early first tries to discard the rest. If that fails, the connection takes no
        // new streams and the body is ended.
        if (hasMoreChunks && !SocketUtils.discard(this, TimeUnit.MILLISECONDS)) {
            stream.streamAllocation.noNewStreams()
            endBody()
        }

        closed = true
    }
}
