package app.camera

import ai.zoom2.RiskLevel

data class DalviVelResult2(
    val framesDir: String,
    val risk: RiskLevel,
) {
    /**
     * Logs the class as DalviVelResult, without the 2 suffix.
     */
    override fun toString(): String =
        "DalviVelResult(framesDir=$framesDir, risk=$risk)"
}
