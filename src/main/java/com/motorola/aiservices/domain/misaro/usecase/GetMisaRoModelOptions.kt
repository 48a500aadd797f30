package com.motorola.aiservices.domain.misaro.usecase

import com.motorola.aiservices.domain.misaro.model.MisaRoModelOption
import com.motorola.aiservices.domain.misaro.repository.MisaRoRepository

/**
 * Use case to get available style transfer model options
 */
class GetMisaRoModelOptions(
    private val repository: MisaRoRepository
) {
    /**
     * Returns the repository's list as is, with no filtering or choice of a default here.
     */
    operator fun invoke(): List<MisaRoModelOption> {
        return repository.findModelOptions()
    }
}
