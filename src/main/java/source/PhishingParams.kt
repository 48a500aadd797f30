package source

/**
 * One URL to check and the whitelist entries it is checked against.
 */
data class PhishingParams(
    val url: String,
    val whiteList: List<String>
)
