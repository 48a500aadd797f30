package modules

import com.motorola.aiservices.domain.device.DeviceProvider
import splitinstall.SplitManagerHolder

/**
 * What DynamicUninstallJob reads to pick the modules to keep: the device's model configs and the
 * split-install manager that knows the installed modules.
 */
class ModelConfigManager(
    val configProvider: DeviceProvider,
    val splitInstaller: SplitManagerHolder
)
