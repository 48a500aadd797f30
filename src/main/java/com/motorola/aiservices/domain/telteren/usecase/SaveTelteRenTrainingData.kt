/*
 * Passes training rows and the clearData flag straight to TelteRenRepository and returns its
 * Boolean outcome. No queue or model is involved.
 */
package com.motorola.aiservices.domain.telteren.usecase

import com.motorola.aiservices.domain.telteren.datarepo.TelteRenRepository
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainData

class SaveTelteRenTrainingData
(private val repository: TelteRenRepository)
{
    operator fun invoke(trainingData: List<TelteRenTrainData>, clearData: Boolean): Boolean
    {
        return repository.saveTrainingData(trainingData, clearData)
    }
}
