/*
 * Implements ResponseBody over a byte source, storing a content length and, in the same untyped
 * contentTypeValue field, either a MediaType or a connection id string, depending on which
 * constructor is used.
 */
package http

import V6.f_2
import V6.h_2
import V6.q_2

class ResponseBodyImpl : ResponseBody
{
    constructor(contentLength: Long, contentType: MediaType?, source: f_2) : super()
    {
        this.contentLength = contentLength
        this.contentTypeValue = contentType
        this.source = source
    }

    constructor(connectionId: String, contentLength: Long, source: q_2) : super()
    {
        this.contentLength = contentLength
        this.contentTypeValue = connectionId
        this.source = source
    }

    val contentLength: Long

    private val contentTypeValue: Any?

    private val source: h_2
}
