package phishing.facade

/**
 * The URL and the stored whitelist, as PhishingModelImpl hands them to the facade.
 */
data class PhishingFacadeParams(
    val url: String,
    val whitelist: List<String>
)
