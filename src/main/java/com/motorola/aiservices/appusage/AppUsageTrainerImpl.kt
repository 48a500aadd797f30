/*
 * Adapts an AppUsageModel to the AppUsageTrainer interface. Training passes the supplied
 * learning-data list to the model for storage and wraps whatever the model returns in a
 * TrainingResult.
 */
package com.motorola.aiservices.appusage

import app.usage.learning.AppUsageTrainer
import app.usage.learning.AppUsageTrainingParams
import app.usage.learning.TrainingResult
import com.motorola.aiservices.appusage.model.AppUsageModel

class AppUsageTrainerImpl(private val model: AppUsageModel) : AppUsageTrainer {
    override fun runTraining(data: AppUsageTrainingParams): TrainingResult {
        val result = model.saveTrainingData(data.appUsageLearningDataList)
        return TrainingResult(result)
    }

    override fun restoreModelWeights() {
    }

    override fun storeModelWeights() {
    }
}
