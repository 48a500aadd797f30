/*
 * Runs as a scheduled job that picks the models left unused past a per-type threshold. It then
 * asks the split manager for a deferred uninstall of every installed dynamic module that no
 * remaining model still needs. The uninstall request completes asynchronously, so the job stays
 * running until a success or failure listener calls jobFinished.
 */
package com.motorola.aiservices.dynamicmanager.worker

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import modules.ModelConfigManager
import modules.ModelUsageIndex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uninstall.UninstallParametersStore
import uninstall.UninstallPreferences
import splitinstall.SplitManagerHolder

class DynamicUninstallJob : JobService(), KoinComponent {

    private val moduleManager: ModelConfigManager by inject()
    private val uninstallConfig: ModelUsageIndex by inject()
    private val uninstallRequester: SplitManagerHolder by inject()

    override fun onStartJob(params: JobParameters?): Boolean {

        // 1) get model configs and filter models
        val modelConfigList = uninstallConfig.configProvider.getDeviceConfig()
        // A config is eligible only if it has a model, is not preloaded, and the time since its
        // last use reaches the threshold; every other case yields false.
        val eligibleModels =
            modelConfigList.filter { config ->
                config.model?.let {
                    val thresholdStore = uninstallConfig.thresholdStore
                    val thresholdType = thresholdStore.typeMapper.toModelType(it)
                    // A stored per-type threshold takes precedence; otherwise disuseThresholdTime,
                    // in days, is converted to milliseconds, so 30 days gives 2,592,000,000 ms.
                    val thresholdTime = (thresholdStore.preferences as UninstallParametersStore)
                        .preferences.getLong(thresholdType.name, config.disuseThresholdTime * 86400000L)
                    if (Logger.DEBUG) {
                        Log.d(Logger.tag, "getThresholdTime(${thresholdType.name}) = $thresholdTime ms")
                    }
                    if (!config.preloaded) {
                        val usageStore = uninstallConfig.usageStore
                        val usageType = usageStore.typeMapper.toModelType(it)
                        val lastUse = (usageStore.preferences as UninstallPreferences)
                            .preferences.getLong("${usageType.name}_last_use", -1L)
                        // a model that was never used counts as just used
                        val elapsedTime = if (lastUse != -1L) System.currentTimeMillis() - lastUse else 0L
                        if (Logger.DEBUG) {
                            Log.d(Logger.tag, "getElapsedTime - ${usageType.name} - $elapsedTime ms")
                        }
                        // A never-used model has elapsed time 0, so it becomes eligible only when
                        // its threshold is zero or less.
                        elapsedTime >= thresholdTime
                    } else {
                        false
                    }
                } ?: false
            }
        val eligibleModelList = eligibleModels.mapNotNull { it.model }

        // 2) get uninstall list: installed modules not needed by any model that stays
        val installedList = moduleManager.splitInstaller.splitManager.installedModules.toMutableList()
        val deviceConfig = moduleManager.configProvider.getDeviceConfig()
        // Configs without a model never appear in eligibleModelList, so their modules are always
        // kept.
        val keptModules = deviceConfig
            .filter { !eligibleModelList.contains(it.model) }
            .flatMap { it.dynamicModules }
        // What remains are installed modules that are referenced only by eligible models or by no
        // config at all.
        installedList.removeAll(keptModules.toSet())

        // 3) request uninstall
        Log.i(Logger.tag, "requestUninstall")
        uninstallRequester.splitManager.deferredUninstall(installedList)
            .addOnSuccessListener {
                Log.i(Logger.tag, "Uninstall requested for $installedList")
                jobFinished(params, false)
            }
            .addOnFailureListener {
                Log.e(Logger.tag, "Uninstall request failed for $installedList", it)
                jobFinished(params, false)
            }

        // Returning true tells the system that work continues after this method returns; the
        // listeners end the job, and passing false there asks the system not to reschedule it.
        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped before jobFinished is
     * called.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true
}
