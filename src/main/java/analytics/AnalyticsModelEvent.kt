package analytics

// Analytics keys for download requests, download cancellations, app usage and SDK usage of a model.
data class AnalyticsModelEvent(
    val requestDownloadKey: String = "dstr",
    val cancelDownloadKey: String = "cstr",
    val appUsageKey: String = "astu",
    val sdkUsageKey: String = "sdkst"
)
