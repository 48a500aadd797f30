/*
 * Bundles the training samples with a fineTune flag that defaults to false when callers omit it.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenTrainingParams(
    val data: List<TelteRenTrainData>,
    val fineTune: Boolean = false
)
