/*
 * Wraps the list of learning records passed to charging model training; its log text drops the 2
 * suffix.
 */
package app.charging2

data class OptimizedChargingTrainingParams2(
    val learningDataList: ArrayList<LearningData2>,
) {
    override fun toString(): String {
        return "OptimizedChargingTrainingParams(" +
                "learningDataList=$learningDataList" +
                ")"
    }
}
