package com.motorola.aiservices.domain.dalvivel.model

/**
 * Risk level carried by DalviVelResult; declared order runs from lowest to highest.
 */
enum class DalviVelArtifactRisk {
    LOW, MEDIUM, HIGH
}
