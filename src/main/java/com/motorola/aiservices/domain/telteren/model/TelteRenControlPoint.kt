/*
 * Immutable lux and nits pair used by both the configuration and training result types.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenControlPoint(
    val lux: Float,
    val nits: Float
)
