package app.dynamic

import android.util.Log
import app.view.ActivityNavigator
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicUninstallManager
import tasks.TaskExecutor

class SplitUninstallManager(private val splitManager: ActivityNavigator): DynamicUninstallManager {

    override fun requestUninstall(dynamicModules: List<String>) {
        Log.i(Logger.tag, "requestUninstall")
        val task = splitManager.uninstall(dynamicModules)
        // Success runs on TaskExecutor.DEFAULT, while the failure listener is given no executor.
        task.addOnSuccessListener(TaskExecutor.DEFAULT, CallbackLambda(dynamicModules, 0))
        task.addOnFailureListener { error ->
            Log.w(Logger.tag, "failed uninstalling modules $dynamicModules", error)
        }
    }
}
