/*
 * Groups the pipeline's dependencies into one holder with no behaviour; JvmSuppressWildcards keeps
 * the handler list typed as List<MessengerHandler>, not a wildcard type, on the Java side.
 */
package app.model.pipeline

import analytics.ModelUsageReporter
import aiservice.messenger.MessengerHandler
import app.ai.usecase.AiUseCaseMapper
import com.motorola.aiservices.domain.loader.ModelLoader
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository

class ModelServiceComponents(
    val handlers: List<@JvmSuppressWildcards MessengerHandler>,
    val timeoutRepository: ModelTimeoutRepository,
    val modelLoader: ModelLoader,
    val useCaseMapper: AiUseCaseMapper,
    val usageReporter: ModelUsageReporter
)
