/*
 * Decides which loaded models compete for memory with a given use case, based on each
 * configuration's HIGH or MEDIUM memoryUsage tag. Configurations are read once, at construction.
 * Candidate lists are then narrowed to use cases whose wrapper reports a loaded model.
 */
package ai.model.load

import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import mapper.UseCaseMapper

class ModelConflictInfoProviderImpl(
    getModelConfigurations: GetModelConfigurations,
    private val useCaseMapper: UseCaseMapper,
    private val loadableWrappers: List<ModelConflictLoader<*, *, *>>
): ModelConflictInfoProvider {
    private val modelConfigs = getModelConfigurations()

    private fun getHighMemoryModels(): ArrayList<AiUseCase> = modelConfigs
        .filter { it.memoryUsage == "HIGH" }
        .mapNotNullTo(ArrayList()) { it.model }

    /**
     * Sorted by ascending priority value, so the first entry has the lowest value.
     */
    private fun getMediumMemoryModels(): ArrayList<AiUseCase> {
        return modelConfigs
            .filter { it.memoryUsage == "MEDIUM" }.sortedBy { it.priority }
            .mapNotNullTo(ArrayList()) { it.model }
    }

    // Keeps the use cases, in the given order, whose wrapper currently has a loaded model
    private fun filterLoadedUseCases(useCases: ArrayList<AiUseCase>): ArrayList<AiUseCase> {
        // Use cases with no wrapper are dropped. A null model counts as not loaded.
        return useCases
            .mapNotNull { useCase ->
                loadableWrappers.firstOrNull { useCaseMapper.toUseCase(it.aiUseCase) == useCase }
            }
            .filter { it.findModel()?.isLoaded() == true }
            .mapTo(ArrayList()) { useCaseMapper.toUseCase(it.aiUseCase) }
    }

    override fun getCompetingModels(useCase: AiUseCase): List<AiUseCase?> {
        // A use case with no configuration, or with any other tag, yields an empty list.
        val memoryUsage = modelConfigs.firstOrNull { it.model == useCase }?.memoryUsage

        return when (memoryUsage) {
            "HIGH" -> {
                val models =
                    getHighMemoryModels().filter { it != useCase }
                val tempList = ArrayList<AiUseCase>()
                tempList.addAll(models)
                tempList.addAll(getMediumMemoryModels())
                // Removes only the first WHISPER entry from the candidates before the loaded
                // check.
                tempList.remove(AiUseCase.WHISPER)
                filterLoadedUseCases(tempList)
            }
            "MEDIUM" -> {
                val competingModelList = ArrayList<AiUseCase>()
                val models =
                    getMediumMemoryModels().filterTo(ArrayList()) { it != useCase }
                competingModelList.addAll(getHighMemoryModels())
                // The first loaded MEDIUM model by priority is left out. Loaded [A, B, C] leaves
                // [B, C], and one or no loaded model leaves nothing.
                val competingMediumModelList = filterLoadedUseCases(models).toMutableList().apply {
                    if (size <= 1) clear() else removeFirst()
                }
                competingModelList.addAll(competingMediumModelList)
                filterLoadedUseCases(competingModelList)
            }
            else -> emptyList()
        }
    }
}
