package com.motorola.aiservices.domain.torrinor.modelrepo

import android.graphics.Bitmap
import com.motorola.aiservices.domain.torrinor.model.SensitiveAreas
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkPreDetection

interface TorriNorModel {
    /**
     * Classifies the social network type of the provided bitmap image.
     *
     * @param bitmap The input bitmap image to classify.
     * @return SocialNetworkClassification representing the detected social network.
     */
    suspend fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification

    /**
     * Detects bounding boxes for sensitive areas in the image.
     *
     * @param bitmap The input bitmap image to detect sensitive areas in.
     * @return SocialNetworkPreDetection containing the detected bounding boxes.
     */
    suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection

    /**
     * Obfuscates the provided bitmap image asynchronously.
     *
     * @param input The input bitmap image to obfuscate.
     * @return The obfuscated bitmap image.
     */
    suspend fun obfuscateImage(input: Bitmap): Bitmap

    /**
     * Detects sensitive areas in the provided bitmap image asynchronously.
     *
     * @param bitmap The input bitmap image to detect sensitive areas in.
     * @return SensitiveAreas for the detected sensitive areas.
     */
    suspend fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        preDetection: SocialNetworkPreDetection
    ): SensitiveAreas
}
