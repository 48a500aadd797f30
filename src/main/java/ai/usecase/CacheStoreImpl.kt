package ai.usecase

import app.models.config.FeatureType
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * The loaded models that compete with a FeatureType model for memory: the same rule the AiUseCase
 * models' loads ask (ModelConflictInfoProvider), matched by model name both ways. A model with no
 * AiUseCase of its name has no competitors.
 */
class CacheStoreImpl(private val conflictInfoProvider: ModelConflictInfoProvider) : CacheStore {
    override fun findLoaded(modelType: FeatureType): List<FeatureType> {
        val useCase = AiUseCase.values().find { it.modelName == modelType.modelName } ?: return emptyList()
        return conflictInfoProvider.getCompetingModels(useCase).mapNotNull { competing ->
            FeatureType.values().find { it.modelName == competing?.modelName }
        }
    }
}
