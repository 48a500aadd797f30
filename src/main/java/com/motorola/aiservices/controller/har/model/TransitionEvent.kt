/*
 * One transition: the activity, enter or exit, and a timestamp copied from the domain event.
 */
package com.motorola.aiservices.controller.har.model

data class TransitionEvent(
    val activity: HARResult,
    val type: TransitionType,
    val elapsedNanoRealTime: Long
)
