/*
 * Turns DeviceProvider's configuration entries into ModelConfig values, either all of them or the
 * single entry for one AiUseCase. Both invoke overloads build a new ModelConfig by passing each
 * source field across by name, so a new ModelConfig field has to be mapped in both places. Debug
 * logging runs only when Logger.DEBUG is set.
 */
package com.motorola.aiservices.domain.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig

class GetModelConfigurations(private val deviceProvider: DeviceProvider) {

    operator fun invoke(): List<ModelConfig> {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "invoke")
        }
        // Keeps the provider's order and gives one ModelConfig per entry, so an empty device
        // config yields an empty list.
        return deviceProvider.getDeviceConfig().map {
            ModelConfig(
                model = it.model,
                availabilityStatus = it.availabilityStatus,
                dynamicModules = it.dynamicModules,
                disuseThresholdTime = it.disuseThresholdTime,
                timeout = it.timeout,
                memoryUsage = it.memoryUsage,
                prcAvailable = it.prcAvailable,
                priority = it.priority,
                preloaded = it.preloaded,
                preferredHardware = it.preferredHardware,
                allowPrecisionLoss = it.allowPrecisionLoss,
                doGpuSerialization = it.doGpuSerialization,
                version = it.version
            )
        }
    }

    operator fun invoke(useCase: AiUseCase): ModelConfig {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "invoke - $useCase")
        }
        // The !! throws NullPointerException when the provider has no config for useCase, so
        // callers get an exception and never a null.
        val it = deviceProvider.getModelConfig(useCase)!!
        return ModelConfig(
            model = it.model,
            availabilityStatus = it.availabilityStatus,
            dynamicModules = it.dynamicModules,
            disuseThresholdTime = it.disuseThresholdTime,
            timeout = it.timeout,
            memoryUsage = it.memoryUsage,
            prcAvailable = it.prcAvailable,
            priority = it.priority,
            preloaded = it.preloaded,
            preferredHardware = it.preferredHardware,
            allowPrecisionLoss = it.allowPrecisionLoss,
            doGpuSerialization = it.doGpuSerialization,
            version = it.version
        )
    }
}
