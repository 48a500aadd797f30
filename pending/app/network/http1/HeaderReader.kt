/*
 * Parses header lines from a buffered source into Headers until a blank line, splitting each line
 * at its first colon after the first character. A single 256 KiB character budget is shared by
 * every readHeaders call on this instance; a line that doesn't fit in what is left makes
 * readUtf8LineStrict throw EOFException.
 */
package app.network.http1

import app.geometry.HeadersBuilder
import okhttp3.Headers
import okio.BufferedSource
import java.io.EOFException

class HeaderReader(private val source: BufferedSource) {
    private var headerLimit = HEADER_LIMIT

    /** Reads header lines up to the first empty line. */
    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val result = HeadersBuilder()
        while (true) {
            val line = source.readUtf8LineStrict(headerLimit)
            headerLimit -= line.length
            if (line.isEmpty()) return result.build()
            // The search starts at index 1, so a leading colon is not a separator. ":foo" gets an
            // empty name and the value "foo", while "A: b" gives the name "A" and the value " b".
            val index = line.indexOf(':', 1)
            if (index != -1) {
                result.add(line.substring(0, index), line.substring(index + 1))
            } else if (line[0] == ':') {
                result.add("", line.substring(1)) // Empty header name.
            } else {
                result.add("", line)
            }
        }
    }

    companion object {
        private const val HEADER_LIMIT = 256 * 1024L
    }
}
