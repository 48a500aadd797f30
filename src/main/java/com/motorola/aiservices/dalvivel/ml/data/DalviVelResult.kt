package com.motorola.aiservices.dalvivel.ml.data

/** Class containing the data of the execution of CV processing code */
data class DalviVelResult(
    val success: Boolean,
    val risk: DalviVelRiskArtifacts,
)
