package com.motorola.aiservices.domain.misaro.repository

import com.motorola.aiservices.domain.misaro.model.MisaRoModelOption

/**
 * Repository interface for style transfer operations
 */
interface MisaRoRepository {
    /**
     * Get available model options for style transfer
     * @return List of available style transfer models
     */
    fun findModelOptions(): List<MisaRoModelOption>
}
