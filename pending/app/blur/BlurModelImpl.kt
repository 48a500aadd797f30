package app.blur

import app.blur.facade.BlurFacade
import app.blur.facade.BlurInput
import app.blur.mapper.BlurParamMapper
import app.blur.mapper.BlurResultMapper
import com.motorola.aiservices.domain.blur.model.BlurParams
import com.motorola.aiservices.domain.blur.model.BlurResult
import com.motorola.aiservices.domain.blur.modelrepo.BlurModel

class BlurModelImpl(
    private val facade: BlurFacade,
    private val paramMapper: BlurParamMapper,
    private val resultMapper: BlurResultMapper
) : BlurModel {
    override suspend fun applyBlur(params: BlurParams): BlurResult {
        // Only image and blurLevel reach the facade, and the result carries only output.image.
        val input = BlurInput(params.image, params.blurLevel)
        val output = facade.blur(input, null)
        return BlurResult(output.image)
    }
}
