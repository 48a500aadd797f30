package modules

import app.modelinfo.ModelUsageInfoRepositoryImpl
import app.modelinfo.UninstallParametersRepositoryImpl
import com.motorola.aiservices.domain.device.DeviceProvider

/**
 * What DynamicUninstallJob reads to pick the unused models: the device's model configs, the
 * uninstall thresholds and the use dates.
 */
class ModelUsageIndex(
    val configProvider: DeviceProvider,
    val thresholdStore: UninstallParametersRepositoryImpl,
    val usageStore: ModelUsageInfoRepositoryImpl
)
