/*
 * Adapts TorriNorModel to the LoadTask interface. Classification, detection and image calls pass
 * straight to the model, while load, isLoaded and release manage the runtimes of its parts. load
 * brings up the two classifiers, then the model's own loader, then the detector, one after
 * another. Because each step is a sequential suspend call, an exception in any step propagates and
 * skips the steps after it.
 */
package com.motorola.aiservices.torrinor

import android.graphics.Bitmap
import com.motorola.aiservices.torrinor.model.TorriNorModel
import usecase.ModelType
import app.obfuscation.LoadTask
import app.obfuscation.SensitiveAreas
import app.obfuscation.SocialNetworkClassification
import app.obfuscation.SocialNetworkPreDetection

internal class TorriNorSourceImpl(
    private val model: TorriNorModel
) : LoadTask {

    override suspend fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification {
        return model.classifySocialNetwork(bitmap)
    }

    override suspend fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        preDetection: SocialNetworkPreDetection
    ): SensitiveAreas {
        return model.getSensitiveAreas(bitmap, classification, preDetection)
    }

    /**
     * Checks only the two classifier providers and the detector. The component loaded through the
     * model's own load call is not consulted, so this result does not depend on it.
     */
    override fun isLoaded(): Boolean {
        return model.classifier.provider.isLoaded() &&
            model.unknownClassifier.provider.isLoaded() &&
            model.detector.provider.isLoaded()
    }

    override suspend fun load() {
        model.classifier.provider.loadModel(
            ModelType.CONTENT_OBFUSCATION_CLASSIFIER,
            "torrinor/socialnet_classifier.tflite"
        )
        // Same model type as the main classifier; the two loads go to separate runners.
        model.unknownClassifier.provider.loadModel(
            ModelType.CONTENT_OBFUSCATION_CLASSIFIER,
            "torrinor/unknown_socialnet_classifier.tflite"
        )
        model.obfuscator.load()
        model.detector.provider.loadModel(
            ModelType.CONTENT_OBFUSCATION_DETECTOR,
            "torrinor/socialnet_detector.tflite"
        )
    }

    override suspend fun obfuscateImage(image: Bitmap): Bitmap {
        return model.obfuscate(image)
    }

    override suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection {
        return model.preDetectBoundingBoxes(bitmap)
    }

    /**
     * Releases the same three providers that isLoaded checks. Nothing is released here for the
     * model-level component started in load.
     */
    override fun release() {
        model.classifier.provider.release()
        model.unknownClassifier.provider.release()
        model.detector.provider.release()
    }
}
