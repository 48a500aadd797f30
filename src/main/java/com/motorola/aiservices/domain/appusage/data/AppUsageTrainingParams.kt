/*
 * Wraps a list of AppUsageLearningData entries in one parameter object.
 */
package com.motorola.aiservices.domain.appusage.data

import com.motorola.aiservices.domain.contextengine.AppUsageLearningData

data class AppUsageTrainingParams(val data: ArrayList<AppUsageLearningData>)
