package com.motorola.aiservices.dalvivel.ml.data

/** Class with the risk identified on AI Zoom
 * If there is hight risk on CV assessment.
 * If there is medium risk on CV assessment.
 * */
data class DalviVelRiskArtifacts(
    val mediumRisk: Boolean = false,
    val highRisk: Boolean = false,
)
