/*
 * A worker loop that repeatedly takes the next ready task from a LoadableModel, holding the
 * model's lock only while choosing, and runs it. The loop ends when no task is returned. Start,
 * finish and failure are logged with elapsed time only when the FINE level is enabled.
 */
package app.net.taskrunner

import app.core.ApplicationProvider
import java.util.logging.Level

class TaskRunnable(val taskRunner: LoadableModel) : Runnable {
    override fun run() {
        while (true) {
            val task = synchronized(taskRunner) {
                taskRunner.nextTask() ?: return
            }
            // Every task handed out here must already be on a queue; the !! throws otherwise.
            val queue = task.queue!!
            val logElapsed = LoadableModel.logger.isLoggable(Level.FINE)
            var startNs = -1L
            if (logElapsed) {
                startNs = System.nanoTime()
                ApplicationProvider.log(task, queue, "starting")
            }
            var completedNormally = false
            try {
                LoadableModel.runTask(taskRunner, task)
                completedNormally = true
            } finally {
                if (completedNormally) {
                    if (logElapsed) {
                        ApplicationProvider.log(
                            task,
                            queue,
                            "finished run in " + ApplicationProvider.formatDuration(
                                System.nanoTime() - startNs
                            )
                        )
                    }
                } else {
                    // If the task threw, this runnable is handed back to the executor so another
                    // thread keeps draining tasks, and the exception then leaves this thread.
                    try {
                        taskRunner.backend.executor.execute(this)
                    } finally {
                        if (logElapsed) {
                            ApplicationProvider.log(
                                task,
                                queue,
                                "failed a run in " + ApplicationProvider.formatDuration(
                                    System.nanoTime() - startNs
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
