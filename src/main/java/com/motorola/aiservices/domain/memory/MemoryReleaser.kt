package com.motorola.aiservices.domain.memory

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Releases the loaded models of the given use cases; unless forced, only those loaded for more
 * than half of their timeout (ai.model.load.ModelMemoryReleaser).
 */
interface MemoryReleaser {
    suspend fun release(models: List<AiUseCase>, forced: Boolean)
}
