package app.smile

import app.smile2.SmileDetectionResult
import com.google.android.gms.internal.mlkit_vision_pose_common.p2_2
import datasource.ModelSource
import koinmodules.KoinModuleRegistry
import qualifiers.ModelQualifiers
import smile.detection.SmileDetectionTask
import smile.mapper.SmileParamsMapper
import smile.mapper.SmileResultMapper

class SmileDetector(
    smileDetection: SmileDetectionTask,
    private val provider: KoinModuleRegistry,
    paramsMapper: SmileParamsMapper,
    resultMapper: SmileResultMapper,
) {

    /**
     * Looks up the ModelSource only when the registry lists its qualifier and passes it to
     * p2_2.checkNull; either way, it returns a newly built SmileDetectionResult.
     */
    suspend fun invokeProvider(): SmileDetectionResult {
        val qualifier = ModelQualifiers.dataSourceQualifier
        if (provider.qualifiers.contains(qualifier)) {
            p2_2.checkNull(provider.getKoin().get<ModelSource>(qualifier))
        }
        return SmileDetectionResult()
    }
}
