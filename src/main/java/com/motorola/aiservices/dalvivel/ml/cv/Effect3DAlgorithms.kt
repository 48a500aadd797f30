package com.motorola.aiservices.dalvivel.ml.cv

import android.util.Log
import com.motorola.aiservices.dalvivel.ml.data.DalviVelTrajectory
import com.motorola.aiservices.core.log.Logger
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Contains 3D Effect Algorithms for dalvivel
 */
open class Effect3DAlgorithms {

    private val tag = Effect3DAlgorithms::class.java.name

    companion object {

        // Numbers
        const val RGB_MAX = 255.0
        const val TWO = 2
        const val THREE = 3
        const val DEFAULT_X = 0.2f
        const val DEFAULT_Y = 0.2f
        const val DEFAULT_Z = 3.0f
        const val LOG_FACTOR = 1.9
        const val HALF = 0.5
        const val MIN_MODULUS = 0.01
        const val DIST_FACTOR = 10
        const val MODULUS_INCREMENT = 1.2
        const val TWO_DOUBLE = 2.0
        private const val BOUNDARIES_FACTOR = 0.17f
        private const val BOUNDARIES_FACTOR_DOUBLE = 0.17
        const val THREE_HALF = 3.5f
        const val FACTOR_3D_THRESHOLD = 100.0
        const val MIN_AREA_FOR_LATERAL_MOV = 0.03f
    }

    /**
     * Verify Boundaries and filter the values before applying the 3D Effect
     * @param factors the preliminar factors x,y,z
     * @return the new factors
     */
    fun checkBoundaries(factors: DalviVelTrajectory): DalviVelTrajectory {
        var updatedXFactor = factors.xFactor
        var updatedYFactor = factors.yFactor
        val updatedZFactor = factors.zFactor

        if (Logger.DEBUG) Log.d(Logger.tag, tag + "Factors Before Boundaries: "
                + updatedXFactor + " " + updatedYFactor + " " + updatedZFactor
        )

        // Set the max and min boundaries for the x and y factors. Supposed to avoid distortions.
        when {
            // Clamps x and y to [-0.17, 0.17] while z passes through. For example, 0.3 becomes
            // 0.17 and -0.05 stays. A NaN fails both tests and is returned as is.
            updatedXFactor > BOUNDARIES_FACTOR_DOUBLE -> {
                if (Logger.DEBUG) Log.d(Logger.tag, tag + "Boundaries case: 1")
                updatedXFactor = BOUNDARIES_FACTOR
            }
            updatedXFactor < -BOUNDARIES_FACTOR_DOUBLE -> {
                if (Logger.DEBUG) Log.d(Logger.tag, tag + "Boundaries case: 2")
                updatedXFactor = -BOUNDARIES_FACTOR
            }
        }
        when {
            updatedYFactor > BOUNDARIES_FACTOR_DOUBLE -> {
                if (Logger.DEBUG) Log.d(Logger.tag, tag + "Boundaries case: 3")
                updatedYFactor = BOUNDARIES_FACTOR
            }
            updatedYFactor < -BOUNDARIES_FACTOR_DOUBLE -> {
                if (Logger.DEBUG) Log.d(Logger.tag, tag + "Boundaries case: 4")
                updatedYFactor = -BOUNDARIES_FACTOR
            }
        }

        if (Logger.DEBUG) Log.d(Logger.tag, tag + "Factors after boundaries: "
                + updatedXFactor + " " + updatedYFactor + " " + updatedZFactor
        )

        return DalviVelTrajectory(updatedXFactor, updatedYFactor, updatedZFactor)
    }

    /**
     * @return the factors after the Post Process
     */
    fun postProcessCoordinates(preliminaryCoordinates: DalviVelTrajectory): DalviVelTrajectory {
        // Gets the values of the first basic 3D factors
        val originalX: Float = preliminaryCoordinates.xFactor
        val originalY: Float = preliminaryCoordinates.yFactor
        val originalZ: Float = preliminaryCoordinates.zFactor
        // HALF is a Double, so the centred values and everything derived from them stay Double
        // until the final toFloat.
        val xBefore = originalX - HALF // Centralize in the 0 coordinate
        val yBefore = originalY - HALF
        // z is treated as the object area. zAfter = e^(-10 * area) + 1.9, so area 0 gives 2.9,
        // area 0.1 gives about 2.27, and large areas approach 1.9.
        val objArea = originalZ.toDouble()

        // Equation to get a steeper curve relating the zoom factor to the object area
        val zAfter = Math.pow(Math.E, -DIST_FACTOR * objArea) + LOG_FACTOR

        if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: xBefore: " + xBefore)
        if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: yBefore: " + yBefore)
        if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: area: " + originalZ)

        // Gets the modulus between x and y
        val mod = sqrt(Math.pow(xBefore, TWO_DOUBLE) + Math.pow(yBefore, TWO_DOUBLE))
        if (Logger.DEBUG) Log.d(Logger.tag, "Post Process:  modulus $mod")

        // If the modulus is bellow minimum value, they will not be increased
        return if (mod > MIN_MODULUS) {
            // This function will increase the value of x and y based on their modulus
            // The bigger this modulus, the bigger will the increase of x and y
            val incrementFactor = -(3 * abs(mod) + MODULUS_INCREMENT) * mod
            // The exponent -(3 * mod + 1.2) * mod is negative for any mod above 0.01, so the
            // multiplier is below 1 and x and y move toward 0. Example: x = 1, y = 0.5 gives mod
            // 0.5 and exponent -1.35. The multiplier is then about 0.26, so xAfter is about 0.13.
            val xAfter = xBefore * Math.pow(Math.E, incrementFactor)
            val yAfter = yBefore * Math.pow(Math.E, incrementFactor)

            if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: xAfter " + xAfter)
            if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: yAfter " + yAfter)
            if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: zAfter " + zAfter)
            DalviVelTrajectory(xAfter.toFloat(), yAfter.toFloat(), zAfter.toFloat())
        } else {
            if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: xAfter " + xBefore)
            if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: yAfter " + yBefore)
            if (Logger.DEBUG) Log.d(Logger.tag, tag + "Post Process: zAfter " + zAfter)
            // Near the centre the centred x and y are returned unscaled, but z still goes through
            // the area curve.
            DalviVelTrajectory(xBefore.toFloat(), yBefore.toFloat(), zAfter.toFloat())
        }
    }
}
