package com.motorola.aiservices.dalvivel.ml.data

/** Coordinates to be applied to the ai zoom execution
 * It refers to x, y and z axis related to deltas where to apply zooming technique.*/
data class DalviVelTrajectory(val xFactor: Float, val yFactor: Float, val zFactor: Float)
