/*
 * Wraps a single lux input value as a parameter object.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenParams(
    val lux: Float
)
