/*
 * Reads the first value of the "Identity:0" output as a quality score, clamped to 0–100,
 * defaulting to 0.
 */
package com.motorola.aiservices.imagequality.processing

class ImageQualityPostProcessor {
  fun postProcess(outputMap: Map<String, FloatArray>): Float =
    outputMap["Identity:0"]?.get(0)?.coerceIn(MIN_SCORE, MAX_SCORE) ?: MIN_SCORE

  companion object {
    private const val MIN_SCORE = 0F
    private const val MAX_SCORE = 100F
  }
}
