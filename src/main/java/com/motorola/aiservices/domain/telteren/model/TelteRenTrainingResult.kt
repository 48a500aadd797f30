/*
 * Carries a TelteRenControlPoint list as the training result, shaped the same as
 * TelteRenConfigResult.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenTrainingResult(
    val controlPoints: List<TelteRenControlPoint>
)
