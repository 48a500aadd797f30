/*
 * Converts controller request and training models into their domain counterparts by copying fields
 * one to one.
 */
package com.motorola.aiservices.controller.talvilio.mapper

import talvilio.TalviLioParams2
import talvilio.TalviLioTrainingData2
import com.motorola.aiservices.controller.talvilio.model.TalviLioParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingData

class TalviLioParamsMapper {
    /**
     * Only day and period are carried over. The third argument is a new empty HashMap on every
     * call.
     */
    fun toDomain(params: TalviLioParams) = TalviLioParams2(
        params.day,
        params.period,
        HashMap<Any, Any>()
    )
    /**
     * Builds a new ArrayList, and an empty input gives an empty list.
     */
    fun toDomainTrainingData(trainData: ArrayList<TalviLioTrainingData>): ArrayList<TalviLioTrainingData2>{
        return trainData.map { TalviLioTrainingData2(
            it.timeStamp,
            it.packageName,
            it.day,
            it.period,
            it.year,
            it.month,
            it.date
        ) }.let { ArrayList(it) }
    }
}
