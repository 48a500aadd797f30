/*
 * Records one transition: a HARResult activity, its TransitionType and an elapsedNanoRealTime
 * Long.
 */
package com.motorola.aiservices.domain.har.model

data class TransitionEvent(
    val activity: HARResult,
    val type: TransitionType,
    val elapsedNanoRealTime: Long,
)
