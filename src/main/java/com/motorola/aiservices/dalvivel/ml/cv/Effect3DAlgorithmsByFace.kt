/*
 * Turns face detections from one frame into a normalized x/y/z trajectory and a pair of risk
 * flags. get3DCoordinatesByFace is the entry point. It builds coordinates from the first face
 * through getCoordinates and the inherited postProcessCoordinates and checkBoundaries. When
 * several faces are present, it measures how far apart their centers are and how much area they
 * cover, then keeps or zeroes the lateral offsets. With no faces it falls back to the supplied
 * depth coordinates. The chosen risk is stored in artifactRisk, which calculateRisk reads back.
 */
package com.motorola.aiservices.dalvivel.ml.cv

import android.annotation.SuppressLint
import android.util.Log
import com.motorola.aiservices.dalvivel.ml.data.DalviVelRiskArtifacts
import com.motorola.aiservices.dalvivel.ml.data.DalviVelTrajectory
import com.motorola.aiservices.core.log.Logger
import com.google.mlkit.vision.face.Face
import kotlin.math.abs

/**
 * This class proposes several algorithms to return the actual variation on the coordinates
 * to be applied. It is based on face detection approach.
 **/
internal class Effect3DAlgorithmsByFace: Effect3DAlgorithms() {
    private val tag = Effect3DAlgorithmsByFace::class.java.name
    /**
     * Every path through get3DCoordinatesByFace overwrites this. It starts with both flags false,
     * so calculateRisk reports no risk before the first call.
     */
    private var artifactRisk: DalviVelRiskArtifacts = DalviVelRiskArtifacts(highRisk = false, mediumRisk = false)

    /**
     * positionToSelect must be a valid index into faces. Worked example: left 100, right 300, top
     * 200, bottom 400 in a 1000x800 frame gives x = 200/1000 = 0.2, y = 300/800 = 0.375 and area =
     * 40000/800000 = 0.05.
     */
    private fun getCoordinates(faces: List<Face>, positionToSelect: Int, frameHeight: Int, frameWidth: Int): DalviVelTrajectory {
        val bounds = faces[positionToSelect].boundingBox
        val faceTopSide = bounds.top
        val faceBottomSide = bounds.bottom
        val faceRightSide = bounds.right
        val faceLeftSide = bounds.left
        val height = abs(faceTopSide - faceBottomSide)
        val width = abs(faceRightSide - faceLeftSide)
        val areaFace = height * width
        // The integer division by 2 truncates the center pixel before it is converted to Float.
        val yCoordinateNormalized = ((faceTopSide + faceBottomSide)/2).toFloat() / frameHeight.toFloat()
        val xCoordinateNormalized = ((faceRightSide + faceLeftSide)/2).toFloat() / frameWidth.toFloat()
        val areaNormalized = areaFace.toFloat()/(frameWidth * frameHeight).toFloat()
        // A selected face covering more than 16% of the frame zeroes x and y only when other faces
        // exist and keeps area as z. For example, area 0.2 with 2 faces gives (0, 0, 0.2). A lone
        // face is never zeroed here.
        val coordinatesFromFace = if (areaNormalized > SIXTEEN_PERCENT && faces.size > 1) {
            DalviVelTrajectory(0f, 0f, areaNormalized)
        } else {
            DalviVelTrajectory(xCoordinateNormalized, yCoordinateNormalized, areaNormalized)
        }
        // The raw normalized values go through the inherited postProcessCoordinates, and the
        // caller then also applies checkBoundaries.
        return postProcessCoordinates(coordinatesFromFace)
    }

    /**
     * Returns the risk set by the most recent get3DCoordinatesByFace call.
     */
    fun calculateRisk(): DalviVelRiskArtifacts {
        return artifactRisk
    }

    /**
     * Returns the coordinates of the execution, according to the information from the face detection.
     *
     * @param faces list of the faces detected by the face detector.
     * @param depthCoordinates coordinates informed by the depth module.
     * @param frameWidth width of the frame where the face has been detected.
     * @param frameHeight height of the frame where the face has been detected.
     * */
    @SuppressLint("NoOp")
    fun get3DCoordinatesByFace(faces: List<Face>, depthCoordinates: DalviVelTrajectory, frameWidth: Int, frameHeight: Int): DalviVelTrajectory {
        // Every branch below overwrites this z = 3 default before it is returned.
        var modifiedCoordinates = DalviVelTrajectory(0.0f, 0.0f, 3f)

        if (faces.isNotEmpty()) {
            /** Face Detected */
            val coordinatesFromFace = checkBoundaries(getCoordinates(faces, positionToSelect = 0, frameHeight, frameWidth))
            modifiedCoordinates = coordinatesFromFace
            /** Check if there is more than one person in the view */
            if (faces.size > 1) {
                /** Check the distance between the faces */
                /** Calculate the distance among the faces detected. */
                var maxXCoordinate = NEGATIVE_ONE
                // The sentinels 10 and -1 lie outside the 0..1 range of centers inside the frame,
                // so the first face replaces both.
                var minXCoordinate = TEN
                var minYCoordinate = TEN
                var maxYCoordinate = NEGATIVE_ONE
                // Sums the normalized areas of every face, including the one used for coordinates.
                var totalAreaNormalized = 0f
                faces.forEach { face ->
                    val bounds = face.boundingBox
                    val faceTopSide = bounds.top
                    val faceBottomSide = bounds.bottom
                    val faceRightSide = bounds.right
                    val faceLeftSide = bounds.left
                    val height = abs(faceTopSide - faceBottomSide)
                    val width = abs(faceRightSide - faceLeftSide)
                    val areaFace = height * width
                    val yCoordinateNormalized = ((faceTopSide + faceBottomSide) / 2).toFloat() / frameHeight.toFloat()
                    val xCoordinateNormalized = ((faceRightSide + faceLeftSide) / 2).toFloat() / frameWidth.toFloat()
                    val areaNormalized = areaFace.toFloat() / (frameWidth * frameHeight).toFloat()
                    if (xCoordinateNormalized > maxXCoordinate) {
                        maxXCoordinate = xCoordinateNormalized
                    }
                    if (xCoordinateNormalized < minXCoordinate) {
                        minXCoordinate = xCoordinateNormalized
                    }
                    if (yCoordinateNormalized > maxYCoordinate) {
                        maxYCoordinate = yCoordinateNormalized
                    }
                    if (yCoordinateNormalized < minYCoordinate) {
                        minYCoordinate = yCoordinateNormalized
                    }
                    totalAreaNormalized += areaNormalized
                }
                // Spread of the face centers on each axis. For example, centers at x 0.2 and 0.7
                // give 0.5, which exceeds 0.4.
                val distanceXAxis = maxXCoordinate - minXCoordinate
                val distanceYAxis = maxYCoordinate - minYCoordinate

                // Branch order decides overlapping cases. Faces spread widely and covering little
                // area together, e.g. spread 0.5 and total area 0.06, give high risk and zeroed
                // lateral offsets.
                if ((distanceXAxis > FORTY_PERCENT || distanceYAxis > FORTY_PERCENT)&& totalAreaNormalized < TEN_PERCENT) {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 1")
                    artifactRisk = DalviVelRiskArtifacts(highRisk = true, mediumRisk = true)
                    modifiedCoordinates = DalviVelTrajectory( 0.0f, 0.0f, coordinatesFromFace.zFactor)
                } else if ((distanceXAxis < FORTY_PERCENT || distanceYAxis < FORTY_PERCENT) && totalAreaNormalized > TWENTY_PERCENT) {
                    // Reached when either axis spread is under 40% and total area is over 20%.
                    // This gives medium risk with lateral offsets zeroed and z kept.
                    if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 2")
                    artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
                    modifiedCoordinates = DalviVelTrajectory( 0.0f, 0.0f, coordinatesFromFace.zFactor)
                } else if ((distanceXAxis < TWENTY_PERCENT || distanceYAxis < TWENTY_PERCENT) && totalAreaNormalized < TWENTY_PERCENT) {
                    // This branch keeps the face coordinates unchanged, though its log label
                    // matches the previous branch.
                    if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 2")
                    /** Restore original coordinates  */
                    artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
                    modifiedCoordinates = coordinatesFromFace
                } else {
                    // Medium risk is set first, then refined by the boundary-checked offsets. An
                    // offset beyond 0.08 on either axis escalates to high risk with zeroed x and
                    // y; otherwise the face coordinates are kept.
                    artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
                    if (abs(coordinatesFromFace.yFactor) > EIGHT_PERCENT || abs(coordinatesFromFace.xFactor) > EIGHT_PERCENT) {
                        if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 3")
                        artifactRisk = DalviVelRiskArtifacts(highRisk = true, mediumRisk = true)
                        modifiedCoordinates = DalviVelTrajectory(0.0f, 0.0f, coordinatesFromFace.zFactor)
                    } else {
                        if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 4")
                        artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
                        modifiedCoordinates = coordinatesFromFace
                    }
                }
            } else {//risk case 5-6
                // A single face always keeps its coordinates. Only the risk flag depends on
                // whether an offset exceeds 0.105.
                if (abs(coordinatesFromFace.yFactor) > MAX_LATERAL_POSITION || abs(coordinatesFromFace.xFactor) > MAX_LATERAL_POSITION) {
                    /** Apply coordinates but informing the risk compromising the result*/
                    if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 5")
                    modifiedCoordinates = coordinatesFromFace
                    artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
                } else {
                    if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 6")
                    modifiedCoordinates = coordinatesFromFace
                    artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = false)
                }
            }
        } else {
            /** Noface Detected, get coordinates from depth */
            if (Logger.DEBUG) Log.d(Logger.tag, "Risk case 7")
            artifactRisk = DalviVelRiskArtifacts(highRisk = false, mediumRisk = true)
            // Depth coordinates are only passed through checkBoundaries, not
            // postProcessCoordinates.
            modifiedCoordinates = checkBoundaries(depthCoordinates)
        }
        return modifiedCoordinates
    }

    /**
     * Percentage thresholds are compared with fractions of the frame (center spread, area) or with
     * lateral offsets after post-processing.
     */
    companion object {
        /** Maximum coordinate (on lateral positions, therefore X and Y) to apply without violating the limits of a saved picture */
        private const val MAX_LATERAL_POSITION = 0.105f
        /** Negative One */
        private const val NEGATIVE_ONE = -1.0f
        /** Eight percent */
        private const val EIGHT_PERCENT = 0.08f
        /** Sixteen percent */
        private const val SIXTEEN_PERCENT = 0.16f
        /** Ten percent */
        private const val TEN_PERCENT = 0.1f
        /** Twenty percent */
        private const val TWENTY_PERCENT = 0.2f
        /** Forty percent */
        private const val FORTY_PERCENT = 0.4f

        private const val TEN = 10f
    }

}
