/*
 * Immutable pair of a lux value and a nits value, used as one configuration entry.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenConfigData(
    val lux: Float,
    val nits: Float
)
