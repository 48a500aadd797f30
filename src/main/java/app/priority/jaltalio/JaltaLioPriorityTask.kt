package app.priority.jaltalio

import app.jaltalio.JaltaLioTask

/**
 * Hands the air-gesture samples of one request to JaltaLioTask, which loads the gesture model on
 * its own dispatcher and returns the recognized gesture id.
 */
class JaltaLioPriorityTask(private val task: JaltaLioTask) {

    suspend fun train(samples: List<ArrayList<Int>>): Int = task.runOnDispatcher(ArrayList(samples)) as Int
}
