package domain

/**
 * The content class the content filter gives a text, as the controller's ContentFilterResultTypeMapper
 * reads it (one constant per ContentFilterType).
 */
enum class ModelUsageIndex {
    Appropriate,
    Sexual,
    Weapons,
    Drugs,
    Unknown
}
