package com.motorola.aiservices.domain.memory

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Reacts to one memory trim level (app.memory.MemoryTrimmer holds one per running level).
 */
fun interface NotifyMemory {
    suspend operator fun invoke()
}

/**
 * TRIM_MEMORY_RUNNING_MODERATE: releases the models that have sat loaded for more than half of
 * their timeout.
 */
class NotifyModerateMemory(private val memoryReleaser: MemoryReleaser) : NotifyMemory {
    override suspend fun invoke() = memoryReleaser.release(AiUseCase.entries, false)
}

/**
 * TRIM_MEMORY_RUNNING_LOW: releases every loaded model.
 */
class NotifyLowMemory(private val memoryReleaser: MemoryReleaser) : NotifyMemory {
    override suspend fun invoke() = memoryReleaser.release(AiUseCase.entries, true)
}

/**
 * TRIM_MEMORY_RUNNING_CRITICAL: releases every loaded model.
 */
class NotifyCriticalMemory(private val memoryReleaser: MemoryReleaser) : NotifyMemory {
    override suspend fun invoke() = memoryReleaser.release(AiUseCase.entries, true)
}
