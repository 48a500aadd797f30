package com.motorola.aiservices.controller.contentfilter.mapper

import com.motorola.aiservices.controller.contentfilter.model.ContentFilterType
import domain.ModelUsageIndex

/**
 * Mapper for converting between domain-layer and controller-layer content filter classification type representations.
 *
 * This class ensures that data models between layers remain decoupled,
 * allowing for easier maintenance and evolution of each layer independently.
 */
class ContentFilterResultTypeMapper {

    /**
     * Converts a domain-layer [ModelUsageIndex] to a controller-layer [ContentFilterType].
     *
     * @param type The domain-layer filter result type.
     * @return The corresponding controller-layer filter result type.
     */
    fun toController(type: ModelUsageIndex): ContentFilterType = when (type) {
        // The when has no else branch, so it must cover every ModelUsageIndex value. A newly added
        // value fails compilation until it is mapped here. Unknown keeps its own category rather
        // than folding into APPROPRIATE.
        ModelUsageIndex.Appropriate -> ContentFilterType.APPROPRIATE
        ModelUsageIndex.Sexual -> ContentFilterType.SEXUAL
        ModelUsageIndex.Weapons -> ContentFilterType.WEAPONS
        ModelUsageIndex.Drugs -> ContentFilterType.DRUGS
        ModelUsageIndex.Unknown -> ContentFilterType.UNKNOWN
    }
}
