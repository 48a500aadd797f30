/*
 * Subscribes the optimized charging client to three context engine contexts in a fixed order and
 * stops at the first subscription whose status code is not STATUS_NONE. Each successful
 * subscription adds its context id to a map keyed by the context's enum name. If all three
 * succeed, the map is saved to the repository, where UnsubscribeOptimizedCharge and
 * TrainOptimizedCharging later read it. If one fails, the ids collected so far are unsubscribed
 * again and a PE_FAILED result is returned.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.ContextRule
import com.motorola.aiservices.domain.contextengine.Contexts
import com.motorola.aiservices.domain.contextengine.Status
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult
import com.motorola.aiservices.domain.optimizedcharging.data.PEStatus
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository

class SubscribeOptimizedCharge(
    private val contextEngineManager: ContextEngineManager,
    private val dataRepository: OptimizedChargingRepository
) {

    // A result without a context id is reported as 302, otherwise the engine's own status code
    private fun getResultStatusCode(result: ContextEngineResult): Int {
        val status = result.status
        return if (status == null || status.contextId == null) {
            Status.STATUS_INTERNAL_FAILURE
        } else {
            status.statusCode
        }
    }

    /**
     * Rolls back the subscriptions made before a failure. Each map entry supplies its key as the
     * first parameter and its context id as the fourth. An empty map, which is the case when the
     * first context fails, makes no calls.
     */
    private suspend fun unsubscribeContextsOnFailure(contextIdMap: HashMap<String, String>) {
        contextIdMap.forEach {
            val params = ContextEngineParams(
                it.key,
                "OPTIMIZED_CHARGING",
                null,
                it.value,
                null
            )
            contextEngineManager.unsubscribeContext(params)
        }
    }


    suspend operator fun invoke() : OptimizedChargingResult {
        // Holds only the contexts that passed the status check, as context name to context id.
        val contextIdMap = HashMap<String, String>()
        if (Logger.DEBUG) Log.d(Logger.tag, "subscribing to optimized charging prediction model")
        val contextSet = arrayListOf(
            Contexts.BATTERY_CHANGE,
            Contexts.CHARGER_CONNECTION,
            Contexts.SLEEP_PATTERN
        )

        var failed = false
        // Status code 2 means the subscription succeeded
        var statusCode = Status.STATUS_NONE
        // The order matters for rollback: if CHARGER_CONNECTION fails, only the BATTERY_CHANGE id
        // is in the map and gets unsubscribed, and SLEEP_PATTERN is never attempted.
        for(contexts in contextSet) {
            val contextRule = ContextRule(contexts).build()
            val params = ContextEngineParams(
                contextRule,
                "OPTIMIZED_CHARGING",
                null,
                null,
                null
            )
            if (Logger.DEBUG) Log.d(Logger.tag, "subscribing to $contexts ")
            val result = contextEngineManager.subscribeContext(params)
            // Overwritten on each pass, so after the loop it holds the status of the last context
            // tried, and that status decides the outcome below.
            statusCode = getResultStatusCode(result)
            if (Logger.DEBUG) Log.d(Logger.tag, "result statusCode =$statusCode")
            if (statusCode != Status.STATUS_NONE) {
                failed = true
                break
            }else {
                // The key is the enum name because UnsubscribeOptimizedCharge looks ids up by
                // context.name.
                result.status?.contextId?.let {
                    contextIdMap[contexts.name] = it
                }
            }
        }

        if (failed && Logger.DEBUG) Log.d(
            Logger.tag,
            "some issue with subscription, not subscribing any further"
        )

        // Because the loop breaks on the first other code, this check passes only when all three
        // contexts subscribed. The failed flag is used only for the log line above.
        if (statusCode == Status.STATUS_NONE) {
            dataRepository.saveSubscribedContexts(contextIdMap)
            Log.e(Logger.tag, "subscription to optimized charging prediction model successful")
            return OptimizedChargingResult(PEStatus.PE_SUCCESS, PEStatus.PE_STATUS_NONE)
        } else {
            Log.e(Logger.tag, "subscription to optimized charging prediction model failed")
            // The repository is not written on this path, so whatever it already held stays there.
            unsubscribeContextsOnFailure(contextIdMap)
            return OptimizedChargingResult(PEStatus.PE_FAILED, PEStatus.PE_STATUS_PREDICT_OP_FAILED)
        }
    }

}
