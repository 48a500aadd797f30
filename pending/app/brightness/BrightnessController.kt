/*
 * Converts caller brightness parameters into a request, runs the brightness use case on it and
 * returns only the resulting image.
 */
package app.brightness

import com.motorola.aiservices.controller.brightness.model.BrightnessParams
import com.motorola.aiservices.controller.brightness.model.BrightnessResult
import brightness.BrightnessUseCase
import content.ContentConfig
import content.ContentFilterMapper
import image.brightness.BrightnessParams2
import image.brightness.BrightnessRequest

class BrightnessController(
    private val applyBrightness: BrightnessUseCase,
    private val paramsMapper: ContentFilterMapper,
    private val resultMapper: ContentConfig
) {
    suspend fun adjustBrightness(params: BrightnessParams): BrightnessResult {
        // Image, contrast and brightness are passed by position, in that order.
        val mapped = BrightnessRequest(params.image, params.contrast, params.brightness)

        val rawResult: BrightnessParams2 = applyBrightness.trainStep(mapped)

        // All other fields of the raw result are dropped.
        return BrightnessResult(rawResult.image)
    }
}
