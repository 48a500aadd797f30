/*
 * Selects the use cases to uninstall. A config qualifies when it has a model, is not preloaded,
 * and the model's elapsed time has reached the threshold the repository returns for it. Unlike the
 * delay calculation, it does not skip models already marked as uninstall-requested.
 */
package com.motorola.aiservices.domain.usecase.uninstallation

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.repository.UninstallParametersRepository

internal class GetUseCasesToUninstall(
    private val usageInfoRepository: ModelUsageInfoRepository,
    private val deviceProvider: DeviceProvider,
    private val uninstallParametersRepository: UninstallParametersRepository
) {

  operator fun invoke()
      : List<AiUseCase> = getModelsToUninstall(deviceProvider.getDeviceConfig())

  private fun getModelsToUninstall(aiUseCases: List<ModelConfig>) = aiUseCases.filter {
    it.model?.let { aiUseCase ->
      shouldUninstall(
          aiUseCase,
          uninstallParametersRepository.getThresholdTime(
              aiUseCase, it.disuseThresholdTime * DAYS_IN_MILLISECONDS),
          it.preloaded)
    } ?: false
  }.mapNotNull { it.model }

  private fun shouldUninstall(
      aiUseCase: AiUseCase,
      disuseThresholdTime: Long,
      isPreloaded: Boolean
  ): Boolean =
      !isPreloaded &&
          usageInfoRepository.getElapsedTime(aiUseCase) >= disuseThresholdTime

  companion object {
    private const val DAYS_IN_MILLISECONDS = 86400000
  }
}
