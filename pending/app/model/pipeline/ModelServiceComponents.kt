package app.model.pipeline

import analytics.ModelUsageReporter
import app.ai.usecase.ActionMapper
import com.motorola.aiservices.domain.loader.ModelLoader
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository

class ModelServiceComponents(
    val handlers: List<@JvmSuppressWildcards ModelHandlerProvider>,
    val timeoutRepository: ModelTimeoutRepository,
    val modelLoader: ModelLoader,
    val actionMapper: ActionMapper,
    val analyticsReport: ModelUsageReporter
)
