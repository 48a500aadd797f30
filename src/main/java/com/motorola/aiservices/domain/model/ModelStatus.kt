/*
 * Availability states of a model, as held in ModelConfig.availabilityStatus.
 */
package com.motorola.aiservices.domain.model

enum class ModelStatus {
    AVAILABLE,
    DOWNLOADING,
    UNINSTALLED,
    UNAVAILABLE
}
