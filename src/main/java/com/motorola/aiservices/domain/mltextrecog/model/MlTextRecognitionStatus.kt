/*
 * Outcome codes carried in MlBradaLiaResult, separating success from two kinds of failure.
 */
package com.motorola.aiservices.domain.mltextrecog.model

enum class MlTextRecognitionStatus {
    SUCCESS,
    FAILED_UNKNOWN,
    FAILED_UNAVAILABLE
}
