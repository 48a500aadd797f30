/*
 * Forwards module removal to Play's deferred uninstall and only logs the outcome. Success and
 * failure are not reported back to the caller.
 */
package app.dynamic

import android.util.Log
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicUninstallManager
import com.google.android.gms.tasks.TaskExecutors

class SplitUninstallManager(private val splitManager: SplitInstallManager): DynamicUninstallManager {

    override fun requestUninstall(dynamicModules: List<String>) {
        Log.i(Logger.tag, "requestUninstall")
        // The task settles later, so requestUninstall returns before either listener runs.
        val task = splitManager.deferredUninstall(dynamicModules)
        // Success runs on TaskExecutors.MAIN_THREAD, while the failure listener is given no executor.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { CallbackLambda(dynamicModules, 0)(it) }
        // Failures are logged with the module names and not rethrown.
        task.addOnFailureListener { error ->
            Log.w(Logger.tag, "failed uninstalling modules $dynamicModules", error)
        }
    }
}
