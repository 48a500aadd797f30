package app.modelconfig

import com.motorola.aiservices.domain.repository.ModelTimeoutRepository

import mapper.UseCaseMapper

/**
 * Pairs the model timeout repository with a UseCaseMapper; no logic.
 */
class TimeoutConfig(
    @JvmField val timeoutRepository: ModelTimeoutRepository,
    @JvmField val mapper: UseCaseMapper
)
