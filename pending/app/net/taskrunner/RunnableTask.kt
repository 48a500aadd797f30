/*
 * Runs one of three jobs on a task queue, chosen by kind: invoking a lambda, evicting idle
 * connections from a connection pool, or sending a ping on an HTTP/2 connection. runOnce returns
 * the delay in nanoseconds before the next run, 0 to run again at once, or -1 to stop. The pool
 * cleanup scans every connection under that connection's own lock and picks the longest-idle one.
 * It then either evicts that connection or reports when the next eviction falls due.
 */
package app.net.taskrunner

import app.http.ConnectionPool
import app.http.RealConnection
import app.http2.Http2Connection
import app.net.util.closeQuietly
import java.io.IOException

/**
 * [kind] 0 runs a lambda, 1 cleans up a connection pool, any other value writes
 * through an HTTP/2 connection.
 */
class RunnableTask : Task {
    val kind: Int
    val payload: Any

    /**
     * This constructor fixes kind to 1 so runOnce takes the cleanup branch; both constructors mark
     * the task cancelable.
     */
    constructor(connectionPool: ConnectionPool, name: String) : super(name, true) {
        kind = 1
        payload = connectionPool
    }

    constructor(payload: Any, name: String, kind: Int) : super(name, true) {
        this.kind = kind
        this.payload = payload
    }

    override fun runOnce(): Long {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = payload as () -> Unit
                lambda.invoke()
                -1L
            }

            1 -> {
                // We'll clean up the connection pool in this task.
                val connectionPool = payload as ConnectionPool
                val now = System.nanoTime()

                var inUseConnectionCount = 0
                var idleConnectionCount = 0
                var longestIdleConnection: RealConnection? = null
                // Starting at Long.MIN_VALUE makes the first idle connection found the
                // longest-idle candidate.
                var longestIdleDurationNs = Long.MIN_VALUE

                // Find either a connection to evict, or the time that the next eviction is due.
                for (connection in connectionPool.connections) {
                    synchronized(connection) {
                        // If the connection is in use, keep searching.
                        if (connectionPool.allocationCount(connection, now) > 0) {
                            inUseConnectionCount++
                            return@synchronized
                        }

                        idleConnectionCount++

                        val idleDurationNs = now - connection.idleAtNs
                        if (idleDurationNs > longestIdleDurationNs) {
                            longestIdleDurationNs = idleDurationNs
                            longestIdleConnection = connection
                        }
                    }
                }

                // Eviction happens when the oldest idle connection has outlived the keep-alive or
                // there are more idle connections than allowed; otherwise the wait is returned.
                // For example, a 5 minute keep-alive with an oldest idle time of 3 minutes gives a
                // 2 minute delay.
                val evictableIdleCount = when {
                    longestIdleDurationNs >= connectionPool.keepAliveDurationNs ||
                            idleConnectionCount > connectionPool.maxIdleConnections -> {
                        longestIdleConnection!!
                    }

                    idleConnectionCount > 0 -> {
                        return connectionPool.keepAliveDurationNs - longestIdleDurationNs
                    }

                    inUseConnectionCount > 0 -> {
                        return connectionPool.keepAliveDurationNs
                    }

                    else -> {
                        return -1
                    }
                }

                // The state is checked again under the connection's lock because calls may have
                // been attached, or idleAtNs changed, since the scan; in either case 0 is returned
                // to rescan instead of evicting.
                synchronized(evictableIdleCount) {
                    if (evictableIdleCount.calls.isNotEmpty()) return 0L // No longer idle.
                    if (evictableIdleCount.idleAtNs + longestIdleDurationNs != now) return 0L // No longer oldest.
                    evictableIdleCount.noNewExchanges = true
                    connectionPool.connections.remove(evictableIdleCount)
                }

                evictableIdleCount.socket!!.closeQuietly()
                // Once the pool is empty, pending cleanup runs on its queue are cancelled.
                if (connectionPool.connections.isEmpty()) connectionPool.cleanupQueue.cancelAll()

                // Clean up again immediately.
                0L
            }

            else -> {
                // Sends a ping frame; an IOException fails the whole connection, and -1 means this
                // task is not rescheduled.
                val connection = payload as Http2Connection
                try {
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    connection.failConnection(e)
                }
                -1L
            }
        }
    }
}
