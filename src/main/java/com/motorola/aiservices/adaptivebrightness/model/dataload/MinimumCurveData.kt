/*
 * Pairs lux readings with nits values, matched by array index.
 */
package com.motorola.aiservices.adaptivebrightness.model.dataload

data class MinimumCurveData(val lux: FloatArray, val nits: FloatArray)
