/*
 * Adapts the domain call to the repository facade. The content image and a one-to-one mapped
 * definition type are passed to the facade as repository params, and only the image from its
 * result is returned in a NorveLinResult.
 */
package app.bradabex

import android.graphics.Bitmap
import com.motorola.aiservices.domain.norvelin.model.DefinitionType
import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult
import com.motorola.aiservices.domain.norvelin.modelrepo.BradaBexModel
import stylemapper.SepiaParamsMapper
import stylemapper.SepiaResultMapper
import app.sepia.BradaBexParams as SepiaRepoParams
import app.sepia.BradaBexResult as SepiaRepoResult
import app.sepia.DefinitionType2
import app.sepia.SepiaProcessor as SepiaFacade

class BradaBexModelImpl(
    private val facade: SepiaFacade,
    private val paramsMapper: SepiaParamsMapper,
    private val resultMapper: SepiaResultMapper,
) : BradaBexModel {
    override suspend fun performBradaBexMisaRo(params: NorveLinParams): NorveLinResult {
        // Domain params to repository params.
        val contentImage: Bitmap = params.contentImage
        // Exhaustive with no else branch, so a new DefinitionType constant stops compilation until
        // it is mapped here.
        val definition = when (params.definitionType) {
            DefinitionType.HDR -> DefinitionType2.HDR
            DefinitionType.SDR -> DefinitionType2.SDR
            DefinitionType.LDR -> DefinitionType2.LDR
        }
        // The second argument is passed as null; a result that is not a SepiaRepoResult fails this
        // cast.
        val repoResult: SepiaRepoResult = facade.runOnDispatcher(SepiaRepoParams(contentImage, definition), null) as SepiaRepoResult
        // Repository result to domain result.
        return NorveLinResult(repoResult.image)
    }
}
