package com.motorola.aiservices.domain.misaro.usecase

import com.motorola.aiservices.domain.misaro.model.MisaRoParams
import com.motorola.aiservices.domain.misaro.model.MisaRoResult
import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel

/**
 * Use case to perform background style transfer
 */
class PerformBackgroundMisaRo(
    private val model: MisaRoModel
) {
    /**
     * Forwards straight to the injected model, with no queue or priority, unlike
     * PerformMisaRo.
     */
    suspend operator fun invoke(params: MisaRoParams): MisaRoResult {
        return model.performMisaRo(params)
    }
}
