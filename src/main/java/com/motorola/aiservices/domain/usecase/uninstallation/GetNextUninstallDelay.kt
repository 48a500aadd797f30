/*
 * Computes the delay until the next uninstall is due. It takes each non-preloaded config whose
 * model is installed and has a positive elapsed time, subtracts that elapsed time from the model's
 * threshold, and returns the smallest result, or null when no config qualifies.
 */
package com.motorola.aiservices.domain.usecase.uninstallation

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.repository.UninstallParametersRepository

internal class GetNextUninstallDelay(
    private val usageInfoRepository: ModelUsageInfoRepository,
    private val deviceProvider: DeviceProvider,
    private val uninstallParametersRepository: UninstallParametersRepository
) {

  operator fun invoke(): Long? {
    val uninstallDelays = getModulesUninstallDelay(deviceProvider.getDeviceConfig())
    return uninstallDelays.minOrNull()
  }

  private fun getModulesUninstallDelay(aiUseCases: List<ModelConfig>) =
      aiUseCases
          .filterNot { it.preloaded }
          .filter {
            // A model counts as installed unless an uninstall was requested for it, and a zero
            // elapsed time excludes it.
            isInstalled(it.model) &&
                getElapsedTime(it.model) > 0
          }
          .map {
            getUninstallDelay(it)
          }

  private fun isInstalled(aiUseCase: AiUseCase?) = aiUseCase?.let {
    // Uninstall is requested = model not installed
    !usageInfoRepository.isUninstallRequested(aiUseCase)
  } ?: false

  private fun getUninstallDelay(modelConfig: ModelConfig)
      : Long = modelConfig.model?.let {
    // The repository is passed disuseThresholdTime converted from days to milliseconds. Example:
    // if it returns 7 days (604800000 ms) and 2 days (172800000 ms) have elapsed, the delay is
    // 432000000 ms. The delay turns negative once elapsed time passes the threshold.
    val uninstallThreshold = uninstallParametersRepository.getThresholdTime(
        it, modelConfig.disuseThresholdTime * DAYS_IN_MILLISECONDS)

    uninstallThreshold - getElapsedTime(modelConfig.model)
  } ?: Long.MAX_VALUE

  private fun getElapsedTime(aiUseCase: AiUseCase?) = aiUseCase?.let {
    usageInfoRepository.getElapsedTime(aiUseCase)
  } ?: 0

  companion object {
    private const val DAYS_IN_MILLISECONDS = 86400000
  }
}
