/*
 * Buffers bytes written to an HTTP/2 stream and sends them as data frames no larger than the
 * stream's remaining write window. write appends to buffer and emits frames while at least 16,384
 * bytes are held, flush drains everything, and close drains the rest with the end-of-stream flag.
 * writeFrame reserves window bytes under the stream's lock, then sends them outside it. The
 * bytesWritten counter and the closed flag are shared with other threads through that lock.
 */
package app.http2

import io.Buffer2
import io.Sink
import io.Timeout
import kotlin.math.min

class FramedSink(
    val stream: Http2Stream,
    val outFinished: Boolean,
) : Sink {
    val buffer = Buffer2()

    var closed = false

    /** Sends as much of [buffer] as the stream's write window allows, waiting for window space first. */
    fun writeFrame(finished: Boolean) {
        val byCount: Long
        var outFinishedOnLastFrame = false
        synchronized(stream) {
            stream.writeTimeout.enter()
            try {
                while (stream.bytesWritten >= stream.writeWindowSize && !outFinished && !closed &&
                    synchronized(stream) { stream.errorCode } == null
                ) {
                    stream.waitForIo()
                }
            } finally {
                stream.writeTimeout.exit()
            }

            stream.checkOutNotClosed()
            // Takes the smaller of the open window and the buffered bytes: with a window of
            // 65,535, bytesWritten 60,000 and 10,000 buffered, 5,535 bytes go out.
            byCount = min(stream.writeWindowSize - stream.bytesWritten, buffer.size)
            stream.bytesWritten += byCount
            // End of stream is flagged only when this frame empties the buffer; otherwise close's
            // loop calls again for the remainder.
            outFinishedOnLastFrame = finished && byCount == buffer.size
        }

        // Sending happens after the lock is released, because the bytes were already counted in
        // bytesWritten and so no other caller can reserve them.
        stream.writeTimeout.enter()
        try {
            stream.connection.writeData(stream.id, outFinishedOnLastFrame, buffer, byCount)
        } finally {
            stream.writeTimeout.exit()
        }
    }

    override fun close() {
        val afterWrite: Boolean
        synchronized(stream) {
            if (closed) return
            afterWrite = stream.errorCode == null
        }
        if (!stream.finishState.finished) {
            if (buffer.size > 0L) {
                // Flush the remaining data, marking the last frame as the end of the stream.
                while (buffer.size > 0L) {
                    writeFrame(true)
                }
            } else if (afterWrite) {
                // With nothing buffered and no error code, a zero-length frame is sent only to
                // carry the end-of-stream flag.
                stream.connection.writeData(stream.id, true, null, 0L)
            }
        }
        synchronized(stream) {
            closed = true
        }
        stream.connection.flush()
        stream.cleanUp()
    }

    override fun flush() {
        synchronized(stream) {
            stream.checkOutNotClosed()
        }
        while (buffer.size > 0L) {
            writeFrame(false)
            stream.connection.flush()
        }
    }

    override fun timeout(): Timeout = stream.writeTimeout

    override fun write(source: Buffer2, byteCount: Long) {
        buffer.write(source, byteCount)
        // Writes below 16,384 bytes stay buffered until a later write, flush or close.
        while (buffer.size >= EMIT_BUFFER_SIZE) {
            writeFrame(false)
        }
    }

    companion object {
        const val EMIT_BUFFER_SIZE = 16_384L
    }
}
