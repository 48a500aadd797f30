/*
 * Implements PeopleNatureClassifier by invoking the ApplyPeopleNatureClassifier use case on the
 * bitmap and returning its label-to-score map unchanged.
 */
package com.motorola.aiservices.controller.peoplenatureclassifier

import android.graphics.Bitmap

import com.motorola.aiservices.domain.peoplenatureclassifier.usecase.ApplyPeopleNatureClassifier

class PeopleNatureClassifierImpl(
    private val applyPeopleNatureClassifier: ApplyPeopleNatureClassifier
) : PeopleNatureClassifier {

    override suspend fun performPeopleNatureClassifier(params: Bitmap): Map<String, Float> {
        return applyPeopleNatureClassifier(params)
    }
}
