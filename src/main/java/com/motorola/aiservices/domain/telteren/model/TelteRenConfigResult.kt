/*
 * Carries a list of TelteRenControlPoint values as the configuration result.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenConfigResult(
    val controlPoints: List<TelteRenControlPoint>
)
