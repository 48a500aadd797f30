/*
 * Immutable holder pairing a context id, transition type and timestamp with optional extras.
 */
package com.motorola.aiservices.domain.contextengine

data class LearningData(val contextId: String, val transitionType: Int, val timestamp: Long, val extraKey: String?, val extraValue: String?)
