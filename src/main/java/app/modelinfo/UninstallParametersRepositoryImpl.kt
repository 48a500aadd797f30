package app.modelinfo

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.UninstallParametersRepository
import mapper.UseCaseMapper
import uninstall.UninstallParametersStore

/**
 * Uninstall parameters set for this device: a model's disuse threshold under its ModelType name and
 * the uninstall job's interval under "repeat_interval" (the keys DynamicUninstallJob and
 * SetupUninstallJobReceiver read); each falls back to the value the caller gives.
 */
class UninstallParametersRepositoryImpl(
    val preferences: ServiceSource,
    val typeMapper: UseCaseMapper
) : UninstallParametersRepository {

    override fun getThresholdTime(model: AiUseCase, memoryUsage: Long): Long =
        (preferences as UninstallParametersStore).preferences.getLong(typeMapper.toModelType(model).name, memoryUsage)

    override fun getRepeatInterval(timeToUninstall: Long): Long =
        (preferences as UninstallParametersStore).preferences.getLong("repeat_interval", timeToUninstall)
}
