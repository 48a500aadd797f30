/*
 * Runs image analysis through a model that ModuleLoader2 provides for this processor's ModelType,
 * on top of ModelConflictLoader. process forwards to analyze, which picks a path by AnalysisMode:
 * classify, pre-detect, find sensitive areas, or return a processed bitmap. Each path hands the
 * work to a LoadTask. The model is looked up again on every call and is never cached here. When
 * the model is not a LoadTask, or a needed input is null, each path returns a fixed default result
 * instead of failing.
 */
package app.obfuscation

import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.graphics.Bitmap
import usecase.ModelType
import mapper.UseCaseMapper
import module.registry.ModuleLoader2

class TorriNorProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<TorriNorParams, AnalysisMode?, TorriNorResult>(ModelType.CONTENT_OBFUSCATION, watchdog, mapper) {

    override suspend fun process(params: TorriNorParams, mode: AnalysisMode?): TorriNorResult =
        analyze(params, mode)

    /**
     * getClassifier calls this on every use, so each analysis step can see a different model.
     */
    override fun findModel() = provider.getModel(ModelType.CONTENT_OBFUSCATION)

    /**
     * Nothing is released when the model is not a LoadTask.
     */
    override fun reset() {
        getClassifier()?.release()
    }

    /**
     * This is null when the model is not a LoadTask; each analysis method then returns its
     * default result.
     */
    fun getClassifier(): app.obfuscation.LoadTask? = findModel() as? app.obfuscation.LoadTask

    suspend fun analyze(params: TorriNorParams, mode: AnalysisMode?): TorriNorResult = when (mode) {
        // without a mode the image is obfuscated
        null -> obfuscateImage(params)
        AnalysisMode.CLASSIFY -> {
            if (params.bitmap == null) TorriNorResult(classification = SocialNetworkClassification(true, ""))
            else TorriNorResult(classification = classifyBitmap(params.bitmap))
        }
        AnalysisMode.SENSITIVE_DETECTION -> {
            val bmp = params.bitmap
            val cls = params.classification
            val pre = params.preDetection
            // This step needs the bitmap plus the classification and pre-detection results that
            // CLASSIFY and PRE_DETECT produce. If any of them is null, it returns four empty
            // lists.
            if (bmp == null || cls == null || pre == null)
                TorriNorResult(sensitiveAreas = SensitiveAreas(emptyList(), emptyList(), emptyList(), emptyList()))
            else
                TorriNorResult(sensitiveAreas = getSensitiveAreas(bmp, cls, pre))
        }
        AnalysisMode.OBFUSCATE -> obfuscateImage(params)
        AnalysisMode.PRE_DETECT -> {
            if (params.bitmap == null) TorriNorResult(preDetection = SocialNetworkPreDetection(true, emptyList()))
            else TorriNorResult(preDetection = preDetect(params.bitmap))
        }
    }

    suspend fun classifyBitmap(bmp: Bitmap) =
        getClassifier()?.classifySocialNetwork(bmp) ?: SocialNetworkClassification(true, "")

    suspend fun preDetect(bmp: Bitmap) =
        getClassifier()?.preDetectBoundingBoxes(bmp) ?: SocialNetworkPreDetection(true, emptyList())

    suspend fun getSensitiveAreas(bmp: Bitmap, cls: SocialNetworkClassification, pre: SocialNetworkPreDetection) =
        getClassifier()?.getSensitiveAreas(bmp, cls, pre) ?: SensitiveAreas(emptyList(), emptyList(), emptyList(), emptyList())

    suspend fun obfuscateImage(params: TorriNorParams): TorriNorResult {
        // Without an input bitmap, a blank 1×1 ARGB_8888 bitmap is returned. With a bitmap but no
        // LoadTask, the result's bitmap is null.
        if (params.bitmap == null) return TorriNorResult(bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        return TorriNorResult(bitmap = getClassifier()?.obfuscateImage(params.bitmap))
    }
}
