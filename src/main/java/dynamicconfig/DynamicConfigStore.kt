package dynamicconfig

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState

/**
 * Loads the Koin definitions of an installed feature module: the module's
 * `com.motorola.aiservices.<module>.injection.DynamicInjectionLoader` is found by name and its
 * load() called. A module without one is loaded by its loader receivers (the manifest's receivers
 * in the module's package whose name ends in LoaderReceiver), sent an explicit broadcast. A module
 * that is not installed is not loaded.
 */
class DynamicConfigStore(private val dataProvider: DynamicDataProvider, private val context: Context) {

    fun load(module: String?): Boolean {
        if (module == null || dataProvider.getModuleStatus(module) != DynamicModuleState.INSTALLED) return false
        return try {
            val loader = Class.forName("com.motorola.aiservices.$module.injection.DynamicInjectionLoader")
                .getField("INSTANCE").get(null) as DynamicModuleLoader
            loader.load()
            Log.i(Logger.tag, "loaded dynamic module $module")
            true
        } catch (e: ReflectiveOperationException) {
            loadByReceivers(module).also { if (!it) Log.w(Logger.tag, "no loader for dynamic module $module: $e") }
        }
    }

    private fun loadByReceivers(module: String): Boolean {
        val receivers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS)
            .receivers.orEmpty()
            .filter { it.name.startsWith("com.motorola.aiservices.$module.") && it.name.endsWith("LoaderReceiver") }
        receivers.forEach {
            Log.i(Logger.tag, "loading dynamic module $module through ${it.name}")
            context.sendBroadcast(Intent().setClassName(context, it.name))
        }
        return receivers.isNotEmpty()
    }

    fun loadModule(module: String) {
        load(module)
    }
}
