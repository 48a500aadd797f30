/*
 * Represents an HTTP response with read-only fields: the request, protocol, status code and
 * message, TLS handshake, headers, optional body, linked network, cache and prior responses, and
 * send and receive times. newBuilder copies every one of these values into a HttpResponseBuilder
 * so a changed response can be built from this one, and close is passed on to the body.
 */
package http

import N6.e_2
import U.k5_2
import java.io.Closeable

class HttpResponse(
    val request: k5_2,
    val protocol: Protocol,
    val message: String,
    val code: Int,
    val handshake: Handshake?,
    val headers: Headers,
    val body: ResponseBody?,
    val networkResponse: HttpResponse?,
    val cacheResponse: HttpResponse?,
    val priorResponse: HttpResponse?,
    val sentRequestAtMillis: Long,
    val receivedResponseAtMillis: Long,
    val exchange: e_2?
) : Closeable {

    public fun newBuilder(): HttpResponseBuilder
    {
        val builder = HttpResponseBuilder()
        builder.request = request
        builder.protocol = protocol
        builder.message = message
        builder.code = code
        builder.handshake = handshake
        // Headers go over as a builder from headers.newBuilder(), so they can be edited before the
        // new response is built.
        builder.headers = headers.newBuilder()
        builder.body = body
        builder.networkResponse = networkResponse
        builder.cacheResponse = cacheResponse
        builder.priorResponse = priorResponse
        builder.sentRequestAtMillis = sentRequestAtMillis
        builder.receivedResponseAtMillis = receivedResponseAtMillis
        builder.exchange = exchange
        return builder
    }

    override fun toString(): String = ("Response{"
            + "protocol=" + protocol
            + ", code=" + code
            + ", message=" + message
            + ", url=" + (request.c_2 as HttpUrl)
            + '}')

    override fun close() {
        // checkNotNull throws IllegalStateException with this message when the body is null;
        // otherwise the body itself is closed.
        checkNotNull(body) { "response is not eligible for a body and must not be closed" }.close()
    }

    fun header(name: String): String? {
        return headers.get(name)
    }
}
