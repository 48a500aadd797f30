/*
 * Wraps a single nits value as a result object.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenResult(
    val nits: Float
)
