package app.dynamic

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState
import com.motorola.aiservices.domain.model.ModelConfig

class SplitDynamicDataProvider (private val splitManager: SplitInstallManager) :
    DynamicDataProvider {

    override fun getModuleStatus(module: String?): DynamicModuleState {
        // "notdynamic" counts as installed without asking splitManager, so it is never filtered in
        // for download.
        if (module == "notdynamic") return DynamicModuleState.INSTALLED

        //In this case, we check if its installed
        return if (splitManager.installedModules.contains(module)) {
            DynamicModuleState.INSTALLED
        } else {
            DynamicModuleState.UNINSTALLED
        }
    }

    //Here we discover which dynamic modules need to be installed from one use case
    override fun getUninstalledModules(modelConfig: ModelConfig): List<String> {
        // Keeps config order, and a module listed twice stays listed twice.
        return modelConfig.dynamicModules.filter { module ->
            getModuleStatus(module) == DynamicModuleState.UNINSTALLED
        }
    }

    //Here we discover which dynamic modules are installed
    override fun getInstalledModules(): Set<String> {
        return splitManager.installedModules
    }

}
