package app.net.taskrunner

/**
 * A unit of work to do. May be a single execution, or repeated periodically.
 */
abstract class Task(
    /** This task's name. */
    val name: String,

    val cancelable: Boolean
) {
    /** The queue this task is scheduled on. */
    var queue: TaskQueue? = null

    /** Time of the next run in nanoseconds, or -1L. */
    var nextExecuteNanos: Long = -1L

    /** Returns the delay in nanoseconds until the next run, or -1. */
    abstract fun runOnce(): Long

    /** Returns the task's name. */
    override fun toString() = name
}
