package com.motorola.aiservices.controller.contentfilter.model

/**
 * Enum class representing the categories of the content filter classification.
 */
enum class ContentFilterType(val type: Int) {
    /**
     * Each type value equals its ordinal, which the handler sends as the result.
     */
    APPROPRIATE(0),
    SEXUAL(1),
    WEAPONS(2),
    DRUGS(3),
    UNKNOWN(4)
}
