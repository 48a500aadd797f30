package app.obfuscation

import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.graphics.Bitmap
import app.model.ModelType
import app.usecase.UseCaseMapper
import module.registry.ModuleLoader2

class TorriNorProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader(ModelType.CONTENT_OBFUSCATION, watchdog, mapper) {

    override suspend fun process(params: TorriNorParams2, mode: AnalysisMode): TorriNorResult2 =
        analyze(params, mode)

    /**
     * This runs on every getClassifier call, so each analysis step asks the provider again.
     */
    override fun createPolicy() = provider.getModel(ModelType.CONTENT_OBFUSCATION)

    /**
     * Nothing is released when the policy is not a LoadTask.
     */
    override fun reset() {
        getClassifier()?.release()
    }

    /**
     * This is null when the policy is not a LoadTask; each analysis method then returns its
     * default result.
     */
    fun getClassifier(): app.obfuscation.LoadTask? = createPolicy() as? app.obfuscation.LoadTask

    suspend fun analyze(params: TorriNorParams2, mode: AnalysisMode?): TorriNorResult2 = when (mode) {
        // without a mode the image is obfuscated
        null -> obfuscateImage(params)
        AnalysisMode.CLASSIFY -> {
            // A missing bitmap gives the default classification (true, empty string) instead of
            // failing.
            if (params.bitmap == null) TorriNorResult2(classification = SocialNetworkClassification2(true, ""))
            else TorriNorResult2(classification = classifyBitmap(params.bitmap))
        }
        AnalysisMode.SENSITIVE_DETECTION -> {
            val bmp = params.bitmap
            val cls = params.classification
            val pre = params.preDetection
            // All three inputs are needed; if any is null, four empty area lists are returned.
            if (bmp == null || cls == null || pre == null)
                TorriNorResult2(sensitiveAreas = SensitiveAreas2(emptyList(), emptyList(), emptyList(), emptyList()))
            else
                TorriNorResult2(sensitiveAreas = getSensitiveAreas(bmp, cls, pre))
        }
        AnalysisMode.OBFUSCATE -> obfuscateImage(params)
        AnalysisMode.PRE_DETECT -> {
            if (params.bitmap == null) TorriNorResult2(preDetection = SocialNetworkPreDetection2(true, emptyList()))
            else TorriNorResult2(preDetection = preDetect(params.bitmap))
        }
    }

    suspend fun classifyBitmap(bmp: Bitmap) =
        getClassifier()?.classifySocialNetwork(bmp) ?: SocialNetworkClassification2(true, "")

    suspend fun preDetect(bmp: Bitmap) =
        getClassifier()?.preDetectBoundingBoxes(bmp) ?: SocialNetworkPreDetection2(true, emptyList())

    suspend fun getSensitiveAreas(bmp: Bitmap, cls: SocialNetworkClassification2, pre: SocialNetworkPreDetection2) =
        getClassifier()?.getSensitiveAreas(bmp, cls, pre) ?: SensitiveAreas2(emptyList(), emptyList(), emptyList(), emptyList())

    suspend fun obfuscateImage(params: TorriNorParams2): TorriNorResult2 {
        // With no input bitmap a 1x1 ARGB_8888 bitmap is returned. With an input bitmap but no
        // classifier, the result bitmap is null.
        if (params.bitmap == null) return TorriNorResult2(bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        return TorriNorResult2(bitmap = getClassifier()?.obfuscateImage(params.bitmap))
    }
}
