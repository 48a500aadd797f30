/*
 * Lists the installed dynamic modules that can be removed when the given use cases are
 * uninstalled. It starts from the installed list and drops every module still named by a config
 * whose model is kept.
 */
package com.motorola.aiservices.domain.usecase.uninstallation

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig

internal class GetDynamicModulesToUninstall(
    private val deviceProvider: DeviceProvider,
    private val dynamicDataProvider: DynamicDataProvider
) {

  operator fun invoke(models: List<AiUseCase>): List<String> {
    return getInstalledDynamicModules()
        .toMutableList()
        .apply {
          removeAll(
              getModulesToNotUninstall(deviceProvider.getDeviceConfig(), models.map { it.modelName }))
        }
  }

  private fun getInstalledDynamicModules() = dynamicDataProvider.getInstalledModules()

  /**
   * A config with no model counts as kept. Example: configs X (m1; modules a, b) and Y (m2; module
   * b). Uninstalling m1 keeps {b}, so installed [a, b, c] yields [a, c].
   */
  private fun getModulesToNotUninstall(aiUseCases: List<ModelConfig>, modelsToUninstall: List<String>) =
      aiUseCases
          .filter { it.model?.modelName !in modelsToUninstall }
          .flatMap { it.dynamicModules }
          .toSet()
}
