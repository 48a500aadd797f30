/*
 * Declares saving TelteRenTrainData lists, which takes a clearData flag and returns a Boolean, and
 * reading the stored list back.
 */
package com.motorola.aiservices.domain.telteren.datarepo

import com.motorola.aiservices.domain.telteren.model.TelteRenTrainData

interface TelteRenRepository {
    fun saveTrainingData(data: List<TelteRenTrainData>, clearData: Boolean): Boolean
    fun getTrainingData(): List<TelteRenTrainData>
}
