/*
 * Turns a list of domain cropping boxes into controller results, keeping the list order.
 */
package com.motorola.aiservices.controller.aicropping.mapper

import com.motorola.aiservices.controller.aicropping.model.AiCroppingResult
import com.motorola.aiservices.domain.aicropping.model.AiCroppingResult as DomainAiCroppingResult

class AiCroppingResultMapper {
    /**
     * Wraps the mapped list in a new ArrayList; an empty input gives an empty list.
     */
    fun toController(result: ArrayList<DomainAiCroppingResult>) = ArrayList(
        result.map {
            AiCroppingResult(it.left, it.top, it.right, it.bottom)
        }
    )
}
