package app.obfuscation

import ai.model.load.AiModel
import android.graphics.Bitmap

/**
 * The content obfuscation module's model source, as TorriNorProcessor finds it through
 * ModuleLoader2 under the CONTENT_OBFUSCATION model type.
 */
interface LoadTask : AiModel {
    suspend fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification
    suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection
    suspend fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        preDetection: SocialNetworkPreDetection
    ): SensitiveAreas
    suspend fun obfuscateImage(bitmap: Bitmap): Bitmap
}
