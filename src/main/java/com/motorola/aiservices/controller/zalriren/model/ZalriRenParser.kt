/*
 * Turns an incoming Bundle into ZalriRenParams by reading the parcelable segment list stored under
 * a single key.
 */
package com.motorola.aiservices.controller.zalriren.model

import android.os.Bundle
import com.motorola.aiservices.controller.zalriren.model.segment.ZalriRenSegment

class ZalriRenParser {
    fun parse(handwritingBundle: Bundle): ZalriRenParams {
        // The class loader must be set first so the Bundle can unparcel ZalriRenSegment
        // instances.
        handwritingBundle.classLoader = ZalriRenParser::class.java.classLoader
        val segments : List<ZalriRenSegment>? = handwritingBundle.getParcelableArrayList(
            SEGMENT_KEY)
        // Only an absent list is rejected here; an empty list passes through and produces params
        // with no segments.
        if (segments == null) {
            throw IllegalArgumentException("Illegal handwriting math parameters.")
        } else {
            return ZalriRenParams(segments)
        }
    }

    companion object {
        /**
         * The sender must store the segment list under this same key, or parse throws.
         */
        private const val SEGMENT_KEY = "segments"
    }
}
