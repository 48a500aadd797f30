package domain

/**
 * The content filter's answer for one text.
 */
data class FilterOutput(
    val type: ModelUsageIndex
)
