/*
 * Holds a thread pool with no core threads and no queueing: each submission reuses an idle thread
 * or starts a new one, and idle threads end after 60 seconds.
 */
package app.net.taskrunner

import app.net.util.TaskThreadFactory
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskExecutor(threadFactory: TaskThreadFactory) {
    val executor = ThreadPoolExecutor(
        0, // corePoolSize.
        Int.MAX_VALUE, // maximumPoolSize.
        60L, // keepAliveTime.
        TimeUnit.SECONDS,
        SynchronousQueue(),
        threadFactory
    )
}
