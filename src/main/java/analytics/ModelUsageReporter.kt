/*
 * Counts model use per calling app: reportUsage turns the caller's uid into a package name and
 * increments a counter keyed by the model name and that package. findEvent maps a use case to its
 * analytics keys, or to null when no entry matches.
 */
package analytics

import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import android.app.Application
import android.content.Context
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase

// Saves model usage events together with the app calling that model.
class ModelUsageReporter(
    context: Application,
    val concatenatedEvent: ListStatsStore,
    val usageEvent: PrefsLongMapSource
) {
    val context: Context = context

    fun reportUsage(useCase: AiUseCase, uid: Int) {
        val packageName = context.packageManager.getNameForUid(uid)
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "reportModelUsage - $useCase - $uid - $packageName - mupa")
        }
        // getNameForUid can return null for an unknown uid, and then no count is recorded.
        packageName?.let { packageName ->
            val key = "${useCase.modelName}:$packageName"
            concatenatedEvent.incrementCount("mupa", key)
        }
    }

    companion object {
        fun findEvent(auc: AiUseCase): AnalyticsModelEvent? {
            return ModelUsageEvent.values().find { it.useCase == auc }.let { it?.event }
        }
    }
}
