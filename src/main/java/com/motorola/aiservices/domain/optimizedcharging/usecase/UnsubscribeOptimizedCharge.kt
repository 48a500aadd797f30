/*
 * Removes the optimized charging subscriptions recorded in the repository. For each of the three
 * contexts that has a stored id, the rule is built and the context is unsubscribed using that id.
 * The map is then cleared and saved, so TrainOptimizedCharging sees no subscription afterwards.
 * The result is PE_SUCCESS whatever the unsubscribe calls return.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextRule
import com.motorola.aiservices.domain.contextengine.Contexts
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult
import com.motorola.aiservices.domain.optimizedcharging.data.PEStatus
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository

class UnsubscribeOptimizedCharge(
    private val contextEngineManager: ContextEngineManager,
    private val dataRepository: OptimizedChargingRepository
) {
    suspend operator fun invoke() : OptimizedChargingResult {
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "unsubscribing from optimized charging prediction model"
        )
        val contextSet = arrayListOf(
            Contexts.BATTERY_CHANGE,
            Contexts.CHARGER_CONNECTION,
            Contexts.SLEEP_PATTERN
        )
        // Keys are context enum names, as written by SubscribeOptimizedCharge.
        val contextIds = dataRepository.getSubscribedContexts()
        for (context in contextSet) {
            val contextRule = ContextRule(context)
            // Contexts without a stored id are skipped, so a map holding only BATTERY_CHANGE leads
            // to exactly one unsubscribe call.
            contextIds[context.name]?.let {
                val contextRuleKey = contextRule.build()
                val params = ContextEngineParams(
                    contextRuleKey,
                    "OPTIMIZED_CHARGING",
                    null,
                    contextIds[context.name],
                    null
                )
                contextEngineManager.unsubscribeContext(params)
            }
        }
        // Clearing and then saving the empty map is what makes TrainOptimizedCharging's emptiness
        // check skip later training.
        contextIds.clear()
        dataRepository.saveSubscribedContexts(contextIds)
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "unsubscribing from optimized charging prediction model completed"
        )
        return OptimizedChargingResult(PEStatus.PE_SUCCESS, PEStatus.PE_STATUS_NONE)
    }
}
