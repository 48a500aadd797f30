/*
 * Classifies a bitmap and returns a map from label to score.
 */
package com.motorola.aiservices.controller.peoplenatureclassifier

import android.graphics.Bitmap

interface PeopleNatureClassifier {
    suspend fun performPeopleNatureClassifier(params: Bitmap): Map<String, Float>
}
