package training

/**
 * One app launch as the app-recommendation training reads it from the usage database: when, which
 * package, the weekday (0 Sunday to 6), the three-hour period of the day (0 to 7) and the date.
 */
data class TrainingRecord(
    val timeStamp: Long,
    val packageName: String,
    val day: Int,
    val period: Int,
    val year: Int,
    val month: Int,
    val date: Int,
)
