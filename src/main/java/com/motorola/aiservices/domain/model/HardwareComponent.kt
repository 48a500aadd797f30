/*
 * Hardware targets a model can prefer, as held in ModelConfig.preferredHardware.
 */
package com.motorola.aiservices.domain.model

enum class HardwareComponent {
    CPU,
    GPU,
    AUDIO,
    SYNC
}
