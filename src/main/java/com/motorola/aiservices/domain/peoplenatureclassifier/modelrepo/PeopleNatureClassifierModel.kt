package com.motorola.aiservices.domain.peoplenatureclassifier.modelrepo

import android.graphics.Bitmap

/**
 * Declared suspend, so callers must be inside a coroutine, as ApplyPeopleNatureClassifier is.
 */
interface PeopleNatureClassifierModel {
    /**
     * Performs people-nature classification for a given image Bitmap.
     *
     * @param input The Bitmap image to classify
     * @return A map from labels to float values
     */
    suspend fun performPeopleNatureClassifier(input: Bitmap): Map<String, Float>
}
