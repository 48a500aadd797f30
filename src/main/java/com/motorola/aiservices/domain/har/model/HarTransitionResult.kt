/*
 * Wraps a list of TransitionEvent values; nothing prevents the list from being empty.
 */
package com.motorola.aiservices.domain.har.model

data class HarTransitionResult(
    val events: List<TransitionEvent>,
)
