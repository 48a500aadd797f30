/*
 * Uninstalls installed dynamic modules that no retained device config still needs. It gathers the
 * installed modules, builds the set of modules kept by any config, and passes the rest to the
 * uninstaller in a single call. The worker returns success once that call returns.
 */
package com.motorola.aiservices.dynamicmanager.worker

import a.a.a.k.f.DynamicUninstaller
import a.a.a.k.t.c.ConfigRepository
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import m.b.b.d.KoinComponent
import m.b.b.d.inject

class DynamicUninstallWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params), KoinComponent {

    private val repository: ConfigRepository by inject()

    private val uninstaller: DynamicUninstaller by inject()

    override fun doWork(): Result {
        val packages = repository.moduleSource.getInstalledModules().toMutableList()
        // Modules of configs without a usage key, marked permanent or used recently enough are kept
        val keptModules = repository.configSource.getDeviceConfig()
            .filter { config ->
                val usageKey = config.usageKey ?: return@filter true
                // The expiry in days becomes milliseconds, so 7 days gives 604800000, which is the
                // second argument to the usage policy.
                val threshold = repository.usagePolicy.getMaxUnusedTime(
                    usageKey, config.expirationDays * 86400000L
                )
                config.isPermanent || repository.usageTracker.getTimeSinceLastUse(usageKey) <= threshold
            }
            .flatMap { it.modules }
            .toSet()
        // A module listed by both a kept and a dropped config stays installed, because only the
        // union of kept modules is subtracted.
        packages.removeAll(keptModules)
        uninstaller.uninstall(packages)
        return Result.success()
    }
}
