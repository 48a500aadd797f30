package com.motorola.aiservices.domain.memory

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * A client unbound from the use case's action (AiService.onUnbind, app.memory.UnbindUseCasesJob).
 */
fun interface NotifyUnbind {
    suspend operator fun invoke(useCase: AiUseCase)
}
