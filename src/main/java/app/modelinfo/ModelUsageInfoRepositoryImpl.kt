package app.modelinfo

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import mapper.UseCaseMapper
import uninstall.UninstallPreferences

/**
 * Per-model usage kept under the model's ModelType name: "<NAME>_last_use" (ms),
 * "<NAME>_uninstall" (uninstall requested); the memory measured in each run (MB) as a string set
 * under the model name, which app.memory.RamChecker averages before a request runs. A model never
 * used has an elapsed time of 0, as DynamicUninstallJob counts it.
 */
class ModelUsageInfoRepositoryImpl(
    val preferences: FacadeSource,
    val typeMapper: UseCaseMapper
) : ModelUsageInfoRepository {

    private val prefs get() = (preferences as UninstallPreferences).preferences

    private fun name(model: AiUseCase) = typeMapper.toModelType(model).name

    override fun isUninstallRequested(model: AiUseCase): Boolean =
        prefs.getBoolean(UninstallPreferences.uninstallKey(name(model)), false)

    override fun saveUninstallRequested(model: AiUseCase) {
        prefs.edit().putBoolean(UninstallPreferences.uninstallKey(name(model)), true).apply()
    }

    override fun saveModelUsage(model: AiUseCase, memoryConsumption: Int) {
        val usages = prefs.getStringSet(model.modelName, setOf()).orEmpty() + memoryConsumption.toString()
        prefs.edit().putStringSet(model.modelName, usages).apply()
    }

    override fun getAverageMemoryUsage(model: AiUseCase): Float {
        val usages = prefs.getStringSet(model.modelName, setOf()).orEmpty().map { it.toInt() }
        return if (usages.isEmpty()) 0f else usages.sum().toFloat() / usages.size
    }

    override fun saveUseDate(model: AiUseCase) {
        prefs.edit()
            .putLong("${name(model)}_last_use", System.currentTimeMillis())
            .putBoolean(UninstallPreferences.uninstallKey(name(model)), false)
            .apply()
    }

    override fun getElapsedTime(model: AiUseCase): Long {
        val lastUse = prefs.getLong("${name(model)}_last_use", -1L)
        return if (lastUse != -1L) System.currentTimeMillis() - lastUse else 0L
    }
}
