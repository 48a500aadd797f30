package app.modelconfig

import com.motorola.aiservices.domain.repository.ModelTimeoutRepository

import mappers.TimeoutMapper

/**
 * Pairs the model timeout repository with a TimeoutMapper; no logic.
 */
class TimeoutConfig(
    @JvmField val timeoutRepository: ModelTimeoutRepository,
    @JvmField val mapper: TimeoutMapper
)
