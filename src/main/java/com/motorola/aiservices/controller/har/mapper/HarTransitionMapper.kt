/*
 * Converts domain-layer HAR transition results into controller-layer models, mapping each event's
 * activity and transition type enum by name and copying the timestamp unchanged. The enum
 * conversions are member extensions, so they resolve only inside this class.
 */
package com.motorola.aiservices.controller.har.mapper

import com.motorola.aiservices.controller.har.model.HARResult
import com.motorola.aiservices.controller.har.model.HarTransitionResult
import com.motorola.aiservices.controller.har.model.TransitionEvent
import com.motorola.aiservices.controller.har.model.TransitionType
import com.motorola.aiservices.domain.har.model.HARResult as DomainHarResult
import com.motorola.aiservices.domain.har.model.HarTransitionResult as DomainHarTransitionResult
import com.motorola.aiservices.domain.har.model.TransitionType as DomainTransitionType

class HarTransitionMapper {
    /**
     * Keeps event order and count; an empty domain list yields an empty result.
     */
    fun toController(result: DomainHarTransitionResult): HarTransitionResult {
        return HarTransitionResult(
            events = result.events.map { event ->
                TransitionEvent(
                    activity = event.activity.toController(),
                    type = event.type.toController(),
                    elapsedNanoRealTime = event.elapsedNanoRealTime
                )
            }
        )
    }

    fun DomainHarResult.toController(): HARResult {
        // The `when` is exhaustive with no else branch, so a new domain constant fails compilation
        // until it is mapped here.
        return when (this) {
            DomainHarResult.STILL -> HARResult.STILL
            DomainHarResult.RUNNING -> HARResult.RUNNING
            DomainHarResult.WALKING -> HARResult.WALKING
            DomainHarResult.UNKNOWN -> HARResult.UNKNOWN
        }
    }

    fun DomainTransitionType.toController(): TransitionType {
        return when (this) {
            DomainTransitionType.ENTER -> TransitionType.ENTER
            DomainTransitionType.EXIT -> TransitionType.EXIT
        }
    }
}
