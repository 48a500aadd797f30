package source

/**
 * The model source's verdict: output is true when the URL is safe.
 */
data class PhishingResult(
    val output: Boolean
)
