/*
 * Immutable record of one context transition (id, transition type, timestamp and an optional
 * key/value pair), carried in a list by the charging training params.
 */
package app.charging2

data class LearningData2(
    val contextId: String,
    val transitionType: Int,
    val timestamp: Long,
    val extraKey: String?,
    val extraValue: String?,
) {
    /**
     * Log text uses the name LearningData, without the 2 suffix.
     */
    override fun toString(): String {
        return "LearningData(" +
                "contextId=$contextId, " +
                "transitionType=$transitionType, " +
                "timestamp=$timestamp, " +
                "extraKey=$extraKey, " +
                "extraValue=$extraValue" +
                ")"
    }
}
