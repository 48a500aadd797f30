/*
 * Tears down the app usage prediction subscriptions. It reads the stored map of context names to
 * subscription ids and asks the context engine to unsubscribe each of six fixed contexts that has
 * an id. It then empties the map and saves it back. It reports no-subscription when nothing is
 * stored, and success otherwise.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.data.AppUsageResult
import com.motorola.aiservices.domain.appusage.data.AppUsageStatus
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.ContextRule
import com.motorola.aiservices.domain.contextengine.Contexts

class UnsubscribeAppUsage(
    private val contextEngineManager: ContextEngineManager,
    private val dataRepository: AppUsageRepository
) {

    suspend operator fun invoke(): AppUsageResult {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "unsubscribing from App Usage prediction model")
        }

        // These are the contexts this use case may hold subscriptions for. Stored entries under
        // any other name get no engine call but are still wiped by the later clear.
        val contextList = arrayListOf(
            Contexts.TIME_CHANGED,
            Contexts.BATTERY_CHANGE,
            Contexts.WIRED_HEADSET,
            Contexts.PERIODIC_APP_USAGE,
            Contexts.BLUETOOTH_ACCESSORY_CONNECTED,
            Contexts.BLUETOOTH_SETTING
        )

        val subscribedContextMap = dataRepository.getSubscribedContexts()
        if (subscribedContextMap.isEmpty()) {
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "No subscription App Usage prediction model")
            }

            // An empty stored map ends the call early with PE_FAILED and the no-subscription
            // status, and nothing is sent to the engine or saved.
            return AppUsageResult(AppUsageStatus.PE_FAILED, AppUsageStatus.PE_STATUS_NO_SUBSCRIPTION)
        }

        // Unsubscribe every context that still has a stored subscription id
        contextList.forEach() {
            val contextRule: ContextRule = ContextRule(it)
            // Entries are looked up by the context's name, so a context missing from the map, or
            // stored with a null id, is skipped.
            if (subscribedContextMap[it.name] != null) {
                // The rule is rebuilt from the context alone, and the stored subscription id goes
                // in the fourth argument, beside the "APP_USAGE" label.
                val contextParams: ContextEngineParams = ContextEngineParams(
                    contextRule.build(),
                    "APP_USAGE",
                    null,
                    subscribedContextMap[it.name],
                    null
                )

                val result: ContextEngineResult = contextEngineManager.unsubscribeContext(contextParams)
            }
        }

        // Clearing and saving happen once all contexts are processed, so the next invoke finds an
        // empty map and returns no-subscription.
        subscribedContextMap.clear()
        dataRepository.saveSubscribedContexts(subscribedContextMap)

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "unsubscribing from App Usage prediction model completed")
        }

        return AppUsageResult(AppUsageStatus.PE_SUCCESS, AppUsageStatus.PE_STATUS_NONE)
    }
}
