package dynamicconfig

import android.util.Log
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState

/**
 * Loads the Koin definitions of an installed feature module: the module's
 * `com.motorola.aiservices.<module>.injection.DynamicInjectionLoader` is found by name and its
 * load() called. A module that is not installed, or that has no such loader, is not loaded.
 */
class DynamicConfigStore(private val dataProvider: DynamicDataProvider) {

    fun load(module: String?): Boolean {
        if (module == null || dataProvider.getModuleStatus(module) != DynamicModuleState.INSTALLED) return false
        return try {
            val loader = Class.forName("com.motorola.aiservices.$module.injection.DynamicInjectionLoader")
                .getField("INSTANCE").get(null) as DynamicModuleLoader
            loader.load()
            Log.i(Logger.tag, "loaded dynamic module $module")
            true
        } catch (e: ReflectiveOperationException) {
            Log.w(Logger.tag, "no loader for dynamic module $module: $e")
            false
        }
    }

    fun loadModule(module: String) {
        load(module)
    }
}
