/*
 * Declares the suspending model operations behind the adaptive-brightness use cases, which are
 * apply, brightness config, training and reset. Training and reset share one result type.
 */
package com.motorola.aiservices.domain.telteren.modelrepo

import com.motorola.aiservices.domain.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.domain.telteren.model.TelteRenParams
import com.motorola.aiservices.domain.telteren.model.TelteRenResult
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult

interface TelteRenModel {
    suspend fun apply(params: TelteRenParams): TelteRenResult

    suspend fun setBrightnessConfig(config: TelteRenConfigParams): TelteRenConfigResult

    suspend fun train(params: TelteRenTrainingParams): TelteRenTrainingResult

    /**
     * Takes no input and reports its outcome with the same result type as train.
     */
    suspend fun resetModel(): TelteRenTrainingResult
}
