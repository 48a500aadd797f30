/*
 * One predicted app entry with its score and owning user handle.
 */
package app.usage.learning

data class PredictedApp(
    val packageName: String,
    val className: String,
    val score : Double,
    val userHandle: android.os.UserHandle
)
