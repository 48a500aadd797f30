package com.motorola.aiservices.whisper.model

/**
 * t is the only mutable field; every other field is fixed once the segment is built.
 */
data class WhisperSegment(
    var t: Float,
    val w: String,
    val lang: String = "",
    val isHalfSegment: Boolean = false
)
