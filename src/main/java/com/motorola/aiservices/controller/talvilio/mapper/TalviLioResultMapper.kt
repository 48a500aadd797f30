/*
 * Converts a domain result into the controller result model by rebuilding the package list and
 * passing typeOfSuggestions through unchanged.
 */
package com.motorola.aiservices.controller.talvilio.mapper

import talvilio.PackageOccurrences2
import talvilio.TalviLioResult2
import com.motorola.aiservices.controller.talvilio.model.TalviLioResult
import com.motorola.aiservices.controller.talvilio.model.PackageOccurrences

class TalviLioResultMapper {
    /**
     * Each package entry is cast to PackageOccurrences2, so an element of any other type throws
     * ClassCastException.
     */
    fun toController(result: TalviLioResult2) = TalviLioResult(
        packages = result.packages.map { it as PackageOccurrences2 }.map { PackageOccurrences(it.packageName, it.occurrences) }
            .let { ArrayList(it) },
        typeOfSuggestions = result.typeOfSuggestions
    )
}
