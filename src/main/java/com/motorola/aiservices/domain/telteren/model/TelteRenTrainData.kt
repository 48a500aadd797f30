/*
 * One lux and nits sample, listed in training params and passed to the repository.
 */
package com.motorola.aiservices.domain.telteren.model

data class TelteRenTrainData(
    val lux: Float,
    val nits: Float
)
