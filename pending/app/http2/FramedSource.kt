/*
 * Hands bytes received on an HTTP/2 stream to callers through readBuffer and returns consumed
 * window to the peer. read takes the stream's lock, checks for a stream error and for closing,
 * then either copies out buffered bytes or waits for more and loops. Buffered data is returned
 * before any pending error, so the error surfaces only once readBuffer is empty. close discards
 * unread bytes, wakes waiting threads and credits the discarded count to connection flow control.
 */
package app.http2

import io.Buffer2
import io.Source
import io.Timeout
import java.io.IOException

class FramedSource(
    val stream: Http2Stream,
    val maxByteCount: Long,
    var finished: Boolean,
) : Source {
    val receiveBuffer = Buffer2()

    val readBuffer = Buffer2()

    var closed = false

    override fun close() {
        val bytesDiscarded: Long
        synchronized(stream) {
            closed = true
            bytesDiscarded = readBuffer.size
            readBuffer.skip(bytesDiscarded)
            (stream as Object).notifyAll()
        }
        if (bytesDiscarded > 0L) {
            // Discarded bytes will never be read, so they are credited back to the connection
            // window here.
            stream.connection.updateConnectionFlowControl(bytesDiscarded)
        }
        stream.cleanUp()
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        while (true) {
            var errorExceptionToThrow: IOException? = null
            val readBytes: Long
            var waitingForIo = false

            synchronized(stream) {
                stream.readTimeout.enter()
                try {
                    val connectionErrorCode =
                        synchronized(stream) { stream.errorCode }
                    // A stream error is ignored once the source is finished, so a completed stream
                    // still ends with -1.
                    if (connectionErrorCode != null && !finished) {
                        stream.errorException?.let {
                            errorExceptionToThrow = it
                        } ?: run {
                            val defaultStatusCode =
                                synchronized(stream) { stream.errorCode }
                            errorExceptionToThrow =
                                StreamResetException(defaultStatusCode!!)
                        }
                    }

                    if (closed) throw IOException("stream closed")

                    if (readBuffer.size > 0L) {
                        readBytes = readBuffer.read(sink, minOf(byteCount, readBuffer.size))
                        stream.bytesRead += readBytes
                        val totalAcknowledged = stream.bytesRead - stream.readBytesAcknowledged
                        // Send a window update once half of the window has been consumed.
                        if (errorExceptionToThrow == null && totalAcknowledged >= maxByteCount / 2) {
                            stream.connection.writeWindowUpdate(
                                stream.id,
                                totalAcknowledged
                            )
                            stream.readBytesAcknowledged =
                                stream.bytesRead
                        }
                    } else {
                        if (!finished && errorExceptionToThrow == null) {
                            stream.waitForIo()
                            // After the wait ends the loop starts over and re-checks error, closed
                            // and buffered data.
                            waitingForIo = true
                        }
                        readBytes = -1L
                    }
                } finally {
                    stream.readTimeout.exit()
                }
            }

            if (waitingForIo) continue
            // Data wins over a pending error; the error is thrown on a later call that finds the
            // buffer empty.
            if (readBytes != -1L) return readBytes

            errorExceptionToThrow?.let { throw it }

            // Reached when the buffer is empty and the source is finished with no error.
            return -1L
        }
    }

    override fun timeout(): Timeout = stream.readTimeout

}
