/*
 * Decides a ModelStatus for an AiUseCase from its ModelConfig plus device facts, module install
 * state and download state. invoke derives four flags, logs them, and then takes the first status
 * that matches, in this order: AVAILABLE, DOWNLOADING, UNINSTALLED, else UNAVAILABLE.
 */
package com.motorola.aiservices.domain.usecase

import android.util.Log
import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus

class GetModelStatus(
    private val deviceProvider: DeviceProvider,
    private val getModelConfigurations: GetModelConfigurations,
    private val dynamicDataProvider: DynamicDataProvider,
    private val dynamicDownloadManager: DynamicDownloadManager,
    sourceChecker: InstallationSourceChecker
) {

    /**
     * Read once at construction and reused by every invoke, so this instance never sees a later
     * change of install source.
     */
    private val isAppUpdated = sourceChecker.isInstalledFromPlay()

    /**
     * The && checks short-circuit from left to right, so the RAM and carrier checks run only after
     * the status and build-type checks pass.
     */
    private fun getIsAvailableByDeviceConfig(modelConfig: ModelConfig): Boolean {
        return (modelConfig.availabilityStatus == ModelStatus.AVAILABLE) && isSupportedByBuildType(modelConfig) && isSupportedByDeviceRAM(
            modelConfig
        ) && isSupportedByCarrier(modelConfig)
    }

    private fun getIsDownloading(modelConfig: ModelConfig): Boolean {
        return modelConfig.model?.let { dynamicDownloadManager.isDownloading(it) } ?: false
    }

    private fun getIsInstalled(modelConfig: ModelConfig): Boolean {
        // all returns true on an empty list, so a config with no dynamic modules always counts as
        // installed.
        return modelConfig.dynamicModules.all {
            dynamicDataProvider.getModuleStatus(it) == DynamicModuleState.INSTALLED
        }
    }

    private fun isSupportedByBuildType(modelConfig: ModelConfig): Boolean = when {
        deviceProvider.isDevicePrc() -> modelConfig.prcAvailable
        else -> true
    }

    private fun isSupportedByDeviceRAM(modelConfig: ModelConfig): Boolean =
        when {
            // Only a MEDIUM or HIGH memoryUsage can block a model, and only on a mid-RAM device.
            // The match is an exact, case-sensitive string comparison.
            usesTooMuchRAM(modelConfig) -> deviceProvider.isDeviceMidRam().not()
            else -> true
        }

    private fun usesTooMuchRAM(modelConfig: ModelConfig): Boolean =
        modelConfig.memoryUsage in listOf(MEDIUM_USAGE, HIGH_USAGE)

    private fun isSupportedByCarrier(modelConfig: ModelConfig): Boolean {
        return when (modelConfig.model) {
            // WHISPER is the only model the carrier check can reject, and only on a Japan carrier.
            AiUseCase.WHISPER -> deviceProvider.usesJapanCarrier().not()
            else -> true
        }
    }

    operator fun invoke(useCase: AiUseCase): ModelStatus {
        val modelConfig = getModelConfigurations(useCase)

        // All three flags are computed before the decision, so module and download lookups run
        // even when the device config already rules the model out.
        val isAvailableByDeviceConfig = getIsAvailableByDeviceConfig(modelConfig)
        val isInstalled = getIsInstalled(modelConfig)
        val isDownloading = getIsDownloading(modelConfig)
        var isInstallable = false
        // On PRC devices isInstallable stays false, so a model that is not installed there ends as
        // UNAVAILABLE.
        if (deviceProvider.isDevicePrc().not()) {
            isInstallable = isAppUpdated
        }

        Log.i(Logger.tag, "$useCase -> isAvailableByDeviceConfig($isAvailableByDeviceConfig), isInstalled($isInstalled), " +
                "isDownloading($isDownloading), isInstallable($isInstallable)")

        // Example: a non-PRC Play install with an AVAILABLE config, not installed and not
        // downloading, gives UNINSTALLED. The same config with HIGH memoryUsage on a mid-RAM
        // device gives UNAVAILABLE.
        return if (isAvailableByDeviceConfig && isInstalled) {
            // Module is available by Device Config AND INSTALLED
            ModelStatus.AVAILABLE
        } else if (isAvailableByDeviceConfig && isInstallable && isDownloading) {
            // Module is available by Device Config AND is UNINSTALLED AND downloading AND is installable
            ModelStatus.DOWNLOADING
        } else if (isAvailableByDeviceConfig && isInstallable) {
            // Module is available by Device Config AND is UNINSTALLED AND not downloading AND is installable
            ModelStatus.UNINSTALLED
        } else {
            ModelStatus.UNAVAILABLE
        }.also {
            Log.i(Logger.tag, "$useCase final status -> $it")
        }
    }

    companion object {
        private const val MEDIUM_USAGE = "MEDIUM"
        private const val HIGH_USAGE = "HIGH"
        private const val PERFORMANCE = "performance"
    }
}
