/*
 * Adapts JaltaLio to a JaltaLioPriorityTask by passing each entry's int list to train and
 * returning train's Int.
 */
package com.motorola.aiservices.controller.jaltalio

import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParams
import app.priority.jaltalio.JaltaLioPriorityTask

class JaltaLioImpl(
    private val applyJaltaLio: JaltaLioPriorityTask
) : JaltaLio {

    override suspend fun runJaltaLio(param: ArrayList<JaltaLioParams>): Int {
        return applyJaltaLio.train(param.map { it.params as ArrayList<Int> })
    }
}
