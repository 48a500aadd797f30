/*
 * Runs the IxnoLix task on a content image. The domain definition type is translated to the task's
 * own enum, the image and type are wrapped in IxnoLixParams, and the task's output image is
 * returned as a NorveLinResult.
 */
package misaro

import app.sepia.DefinitionType2 as IxnoLixDefinitionType
import app.ixnolix.IxnoLixParams
import app.ixnolix.IxnoLixTask
import bwregularmapper.IxnoLixParamsMapper
import bwregularmapper.IxnoLixResultMapper
import com.motorola.aiservices.domain.norvelin.model.DefinitionType
import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult
import com.motorola.aiservices.domain.norvelin.modelrepo.IxnoLixModel

class IxnoLixMisaRoModel(
    private val facade: IxnoLixTask,
    private val paramsMapper: IxnoLixParamsMapper,
    private val resultMapper: IxnoLixResultMapper
) : IxnoLixModel {

    override suspend fun performIxnoLixMisaRo(
        params: NorveLinParams
    ): NorveLinResult {
        // HDR, SDR and LDR each map to the task constant of the same name.
        val definitionType = when (params.definitionType) {
            DefinitionType.HDR -> IxnoLixDefinitionType.HDR
            DefinitionType.SDR -> IxnoLixDefinitionType.SDR
            DefinitionType.LDR -> IxnoLixDefinitionType.LDR
        }
        val repoParams = IxnoLixParams(params.contentImage, definitionType)
        val repoResult = facade.runOnDispatcher(repoParams, null)
        return NorveLinResult(repoResult.image)
    }

}
