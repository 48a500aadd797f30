/*
 * Ordered list of activity transition events handed back to callers.
 */
package com.motorola.aiservices.controller.har.model

data class HarTransitionResult(
    val events: List<TransitionEvent>
)
