/*
 * Transition direction with an integer code: 0 for EXIT, 1 for ENTER.
 */
package com.motorola.aiservices.controller.har.model

enum class TransitionType(val code: Int) {
    EXIT(0),
    ENTER(1)
}
