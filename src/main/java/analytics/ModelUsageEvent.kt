package analytics

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Use cases whose usage is counted, each with its analytics keys (the served path's copy of
 * app.analytics.AnalyticsKeyType, keyed by AiUseCase).
 */
enum class ModelUsageEvent(val useCase: AiUseCase, val event: AnalyticsModelEvent) {
    STYLE_TRANSFER(AiUseCase.STYLE_TRANSFER, AnalyticsModelEvent())
}
