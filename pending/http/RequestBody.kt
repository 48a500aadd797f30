/*
 * Builds request bodies from text by encoding the string to bytes and storing the byte count, a
 * zero offset, the media type and the bytes. The charset comes from the media type; when the type
 * names none, UTF-8 is used and charset=utf-8 is appended to the type, and with no type UTF-8 is
 * used and the type stays null.
 */
package http

import java.nio.charset.Charset

class RequestBody(
    val byteCount: Int,
    val offset: Int,
    val contentType: MediaType?,
    val content: ByteArray
) {

    companion object
    {
        @JvmStatic
        fun create(contentType: MediaType?, content: String): RequestBody {
            var mediaType: MediaType? = contentType
            var charset: Charset = Charsets.UTF_8
            if (mediaType != null) {
                // If mediaType has no charset, assume UTF-8.
                val mediaCharset = mediaType.charset(null)
                if (mediaCharset == null) {
                    // The type is parsed again from its string form with the charset parameter
                    // added.
                    mediaType = MediaType.parse("$mediaType; charset=utf-8")
                } else {
                    charset = mediaCharset
                }
            }
            val bytes = content.toByteArray(charset)
            val length = bytes.size
            // Bounds check of offset 0 and the byte count against the array size.
            val arraySize = bytes.size.toLong()
            val startOffset = 0L
            val count = length.toLong()
            // With offset 0 and a count equal to the array size this check passes; for example
            // "héllo" encodes to 6 UTF-8 bytes, and 6 - 0 < 6 is false.
            if ((startOffset or count) < 0L || startOffset > arraySize || arraySize - startOffset < count) {
                throw ArrayIndexOutOfBoundsException()
            }
            return RequestBody(length, 0, mediaType, bytes)
        }
    }

}
