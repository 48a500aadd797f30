package com.motorola.aiservices.domain.loader

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Preloads a use case's model (the bind extra "should_load"); modelloading.ModelLoaderImpl.
 */
interface ModelLoader {
    fun loadModel(useCase: AiUseCase)
}
