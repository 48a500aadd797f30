package com.motorola.aiservices.domain.dalvivel.model

/**
 * Output of DalviVelModel.applyZoom: a frames directory plus its artifact risk level.
 */
data class DalviVelResult(
    val framesDir: String,
    val risk: DalviVelArtifactRisk,
)
