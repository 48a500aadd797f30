/*
 * Connects a call before later interceptors run: it checks that the call still expects exchanges
 * and has no body open, gets a healthy connection and codec from the call's exchange finder,
 * stores the resulting Exchange on the call, marks both bodies open and proceeds with a chain copy
 * carrying it.
 */
package app.http

import httpchain.RealInterceptorChain
import http.HttpResponse
import httpcore.Interceptor
import java.io.IOException

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: RealInterceptorChain): HttpResponse {
        val call = chain.call
        synchronized(call) {
            // Any failing check throws IllegalStateException before a connection is sought.
            check(call.expectMoreExchanges) { "released" }
            check(!call.responseBodyOpen)
            check(!call.requestBodyOpen)
        }
        val exchangeFinder = call.exchangeFinder!!
        val client = call.client
        // Find a usable connection and create a codec for it, recording any failure.
        val codec =
            try {
                // The last argument is true for any method other than GET.
                exchangeFinder.findHealthyConnection(
                    chain.connectTimeoutMillis,
                    chain.readTimeoutMillis,
                    chain.writeTimeoutMillis,
                    client.retryOnConnectionFailure,
                    chain.request.method != "GET",
                ).newCodec(client, chain)
            } catch (e: RouteException) {
                exchangeFinder.trackFailure(e.lastConnectException)
                throw e
            } catch (e: IOException) {
                // Other I/O failures are recorded, then wrapped, so callers see a RouteException
                // either way.
                exchangeFinder.trackFailure(e)
                throw RouteException(e)
            }
        val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        // Checked once the exchange is on the call, so a cancel during connection setup stops
        // here.
        if (call.canceled) throw IOException("Canceled")
        val connectedChain = chain.copy(exchange = exchange)
        return connectedChain.proceed(chain.request)
    }
}
