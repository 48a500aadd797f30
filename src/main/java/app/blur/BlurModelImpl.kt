/*
 * Implements BlurModel by handing the image and blur level to BlurFacade and wrapping the image it
 * returns in a new BlurResult.
 */
package app.blur

import blurfacade.BlurFacade
import blur.mapper.BlurParamsMapper
import blur.mapper.BlurResultMapper
import com.motorola.aiservices.domain.blur.model.BlurParams
import com.motorola.aiservices.domain.blur.model.BlurResult
import com.motorola.aiservices.domain.blur.modelrepo.BlurModel

class BlurModelImpl(
    private val facade: BlurFacade,
    private val paramMapper: BlurParamsMapper,
    private val resultMapper: BlurResultMapper
) : BlurModel {
    override suspend fun applyBlur(params: BlurParams): BlurResult {
        val output = facade.applyBlur(params.image, params.blurLevel)
        return BlurResult(output.image)
    }
}
