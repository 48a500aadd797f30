/*
 * Maps integer ids to detection kinds.
 */
package com.motorola.aiservices.domain.torrinor.model

enum class DetectionType(val socialNetId: Int) {
    Unknown(-1),
    Photo(0),
    Name(1),
    Subhead(2);

    companion object {
        /**
         * Null or unmatched ids, e.g. 5, yield Unknown.
         */
        fun fromDetectionType(id: Int?): DetectionType {
            return entries.firstOrNull { it.socialNetId == id } ?: Unknown
        }
    }
}
