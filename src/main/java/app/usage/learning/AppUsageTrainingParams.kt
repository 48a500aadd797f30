/*
 * Wraps the list of usage samples passed to AppUsageLearner.train.
 */
package app.usage.learning

data class AppUsageTrainingParams(
    val appUsageLearningDataList: java.util.ArrayList<AppUsageLearningData>
)
