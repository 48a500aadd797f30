package com.motorola.aiservices.dynamicmanager.worker

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.logging.LogUtil
import modules.ModelConfigManager
import modules.ModelUsageIndex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.UninstallPreferences
import preferences.UsagePreferences
import splitinstall.SplitManagerHolder

class DynamicUninstallJob : JobService(), KoinComponent {

    private val moduleManager: ModelConfigManager by inject()
    private val uninstallConfig: ModelUsageIndex by inject()
    private val uninstallRequester: SplitManagerHolder by inject()

    override fun onStartJob(params: JobParameters?): Boolean {

        // 1) get model configs and filter models
        val modelConfigList = uninstallConfig.configProvider.getDeviceConfig()
        val eligibleModels =
            modelConfigList.filter { config ->
                config.model?.let {
                    val thresholdStore = uninstallConfig.thresholdStore
                    val thresholdType = thresholdStore.typeMapper.toModelType(it)
                    val thresholdTime = (thresholdStore.preferences as UninstallPreferences)
                        .sharedPreferences.getLong(thresholdType.name, config.uninstallDays * 86400000L)
                    if (LogUtil.isDebug) {
                        Log.d(LogUtil.getTag(), "getThresholdTime(${thresholdType.name}) = $thresholdTime ms")
                    }
                    if (!config.preloaded) {
                        val usageStore = uninstallConfig.usageStore
                        val usageType = usageStore.typeMapper.toModelType(it)
                        val lastUse = (usageStore.preferences as UsagePreferences)
                            .sharedPreferences.getLong("${usageType.name}_last_use", -1L)
                        // a model that was never used counts as just used
                        val elapsedTime = if (lastUse != -1L) System.currentTimeMillis() - lastUse else 0L
                        if (LogUtil.isDebug) {
                            Log.d(LogUtil.getTag(), "getElapsedTime - ${usageType.name} - $elapsedTime ms")
                        }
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
        val eligibleIds = eligibleModelList.map { it.id }
        val keptModules = deviceConfig
            .filter { !eligibleIds.contains(it.model?.id) }
            .flatMap { it.modules }
        installedList.removeAll(keptModules.toSet())

        // 3) request uninstall
        Log.i(LogUtil.getTag(), "requestUninstall")
        uninstallRequester.splitManager.deferredUninstall(installedList)
            .addOnSuccessListener {
                Log.i(LogUtil.getTag(), "Uninstall requested for $installedList")
            }
            .addOnFailureListener {
                Log.e(LogUtil.getTag(), "Uninstall request failed for $installedList", it)
            }

        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = true
}
