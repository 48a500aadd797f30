/*
 * Runs a brightness and contrast filter: it copies image, contrast and brightness from
 * BrightnessParams2 into BitmapParams, passes them to the facade, and returns the facade's bitmap
 * wrapped in BrightnessResult2.
 */
package app.segmentation2

import bitmap.BitmapFacade
import bitmap.BitmapParams
import image.brightness.BrightnessParams2
import image.brightness.BrightnessResult2
import imagemapper.BitmapParamMapper
import imagemapper.BitmapResultMapper

class BitmapFilterRepository(
    private val facade: BitmapFacade,
    private val paramMapper: BitmapParamMapper,
    private val resultMapper: BitmapResultMapper
) {
    suspend fun filter(params: BrightnessParams2): BrightnessResult2 {
        // The arguments are positional, so their order must match the BitmapParams constructor.
        val filterParams = BitmapParams(params.image, params.contrast, params.brightness)
        val result = facade.process(filterParams)
        return BrightnessResult2(result.bitmap)
    }

}
