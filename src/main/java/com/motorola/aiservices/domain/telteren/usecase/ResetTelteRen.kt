/*
 * Calls TelteRenModel.resetModel directly, bypassing the priority queue used by apply, config and
 * training.
 */
package com.motorola.aiservices.domain.telteren.usecase

import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel

class ResetTelteRen
    (private val model: TelteRenModel)
{
    suspend operator fun invoke(): TelteRenTrainingResult
    {
        return model.resetModel()
    }
}
