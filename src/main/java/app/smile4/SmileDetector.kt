/*
 * Wraps a smile detection use case: passes only the image to trainStep, then returns a fixed
 * result of zeros and false.
 */
package app.smile4

import app.smile2.SmileDetectionParams as DetectionParams
import app.smile3.SmileDetectionUseCase
import app.smile5.SmileDetectionParams
import app.smile5.SmileDetectionResult

class SmileDetector(private val detectSmile: SmileDetectionUseCase, private val paramsMapper: BlurMapper, private val resultMapper: BlurModel) {

    suspend fun detectSmile(params: SmileDetectionParams): SmileDetectionResult {
        // Maps into the smile2 params type, which carries only the image.
        val paramsModel = DetectionParams(params.image)
        // Awaited only for its effect; anything it returns is unused.
        detectSmile.trainStep(paramsModel)
        return SmileDetectionResult(0f, 0, 0, 0, 0, false)
    }
}
