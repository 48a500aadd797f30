package com.motorola.aiservices.dalvivel.ml.cv

import android.annotation.SuppressLint
import android.util.Log
import com.motorola.aiservices.dalvivel.ml.data.DalviVelRiskArtifacts
import com.motorola.aiservices.dalvivel.ml.data.DalviVelTrajectory
import com.motorola.aiservices.core.log.Logger
import kotlin.math.E
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

internal class Effect3DAlgorithmsByPose: Effect3DAlgorithms() {

    private val tag = Effect3DAlgorithmsByPose::class.java.name
    /**
     * Only raised to medium or high in get3DCoordinatesByPose. A call within
     * ACCEPTABLE_LATERAL_POSITION leaves the previous value in place.
     */
    private var risk: DalviVelRiskArtifacts = DalviVelRiskArtifacts(highRisk = false, mediumRisk = false)

    /**
     * Returns the 3D coordinates of the execution, according to the coordinates from the pose estimation information and the image dimensions.
     *
     * @param pose coordinates of the pose detected by the pose estimator.
     * @param frameHeight height of the frame where the pose has been detected.
     * @param frameWidth width of the frame where the pose has been detected.
     * */
    @SuppressLint("NoOp")
    fun get3DCoordinatesByPose(
        pose: DalviVelTrajectory,
        frameHeight: Int,
        frameWidth: Int
    ): DalviVelTrajectory {

        // Turns a pixel position into an offset from the frame center, roughly -0.5..0.5. For
        // example, 1440 in a width of 1920 gives 0.25. A zero dimension gives Infinity or NaN.
        fun getFactor(factor: Float, dimension: Int): Float {
            return (factor / dimension) - 0.5f
        }

        val x = getFactor(pose.xFactor, frameWidth)
        val y = getFactor(pose.yFactor, frameHeight)
        // For example, zFactor 900 gives 2 * 0.9 + 2.75 = 4.55.
        val z = (2 * (pose.zFactor / ONE_THOUSAND)) + POSE_FACTOR
        if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose Initial factors: x = $x, y = $y, z = $z")

        val modulus = sqrt((x.toDouble().pow(2)) + y.toDouble().pow(2))
        if (Logger.DEBUG) Log.d(Logger.tag, "modulus $modulus")
        var factorXNew: Double
        var factorYNew: Double
        var modifiedCoordinates: DalviVelTrajectory

        // Offsets within 0.01 of the center skip the warp and pass through unchanged.
        if (modulus > 0.01) {
            /** When coordinates far way of the center, we need to warp the coordinates
                Applying warp function on X and Y based on modulus of (X, Y)
                x_new = x * e((-(1.2 + abs(modulus)*3) * modulus))
                y_new = y * e((-(1.2 + abs(modulus)*3) * modulus)) */
            factorXNew = x * E.pow((-(1.2 + abs(modulus) * 3) * modulus))
            // x and y share one scale, so the direction is kept and only the distance shrinks. For
            // example, x 0.25 and y 0 give modulus 0.25, scale e^-0.4875 ≈ 0.614, and x ≈ 0.154.
            factorYNew = y * E.pow((-(1.2 + abs(modulus) * 3) * modulus))
            if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose factors:  xAfter $factorXNew")
            if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose factors:  yAfter $factorYNew")
            if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose factors:  zAfter $z")
            modifiedCoordinates = DalviVelTrajectory(factorXNew.toFloat(), factorYNew.toFloat(), z)
        } else {
            if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose factors:  xAfter $x")
            if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose factors:  yAfter $y")
            if (Logger.DEBUG) Log.d(Logger.tag, this.tag + "Pose factors:  zAfter $z")
            modifiedCoordinates = DalviVelTrajectory(x, y, z)
        }
        /** It will ensure that coordinates are inside allowed boundaries */
        modifiedCoordinates = checkBoundaries(modifiedCoordinates)
        // Risk is judged on the values after checkBoundaries, which are the values returned.
        if (abs(modifiedCoordinates.xFactor) > MAX_LATERAL_POSITION || abs(modifiedCoordinates.yFactor) > MAX_LATERAL_POSITION) {
            risk = DalviVelRiskArtifacts(highRisk = true, mediumRisk = true)
        } else {
            // Offsets between 0.07 and 0.11 are medium risk.
            if (abs(modifiedCoordinates.xFactor) > ACCEPTABLE_LATERAL_POSITION || abs(modifiedCoordinates.yFactor) > ACCEPTABLE_LATERAL_POSITION) {
                risk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
            }
        }
        return modifiedCoordinates
    }

    /** Verifies the risk for the execution by considering only pose estimation */
    fun verifyRiskByPose(): DalviVelRiskArtifacts {
        return risk
    }

    companion object {
        /** Maximum coordinate (on lateral positions, therefore X and Y) to apply without violating the limits of a saved picture */
        private const val MAX_LATERAL_POSITION = 0.11
        /** Threshold coordinate (on lateral positions, therefore X and Y) to apply without informing risky medium on pose*/
        private const val ACCEPTABLE_LATERAL_POSITION = 0.07
        /** Constant to divide the actual pose factor (Format:  i.e. 900) */
        private const val ONE_THOUSAND = 1000
        /** Pose factor constant --> It is a kind of depth for when called on this algorithm. */
        private const val POSE_FACTOR = 2.75f
    }
}
