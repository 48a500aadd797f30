/*
 * Carries the segment list that ZalriRenParser extracts from a Bundle.
 */
package com.motorola.aiservices.controller.zalriren.model

import com.motorola.aiservices.controller.zalriren.model.segment.ZalriRenSegment

data class ZalriRenParams(
    val segment: List<ZalriRenSegment>
)
