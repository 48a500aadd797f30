/*
 * Declares one suspending call that takes a list of JaltaLioParams and returns an Int.
 */
package com.motorola.aiservices.controller.jaltalio

import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParams

interface JaltaLio {
    suspend fun runJaltaLio(param: ArrayList<JaltaLioParams>): Int
}
