package com.motorola.aiservices.controller.peoplenatureclassifier.model

import android.graphics.Bitmap
import android.os.Bundle

/**
 * Parses raw Bundle params into typed [Bitmap] for People and Nature Classifier requests.
 */
class PeopleNatureClassifierParser {

    fun parse(peopleNatureClassifierBundle: Bundle): Bitmap {
        // Set before the first read, because the Bundle unparcels its contents lazily on first
        // access.
        peopleNatureClassifierBundle.classLoader = PeopleNatureClassifierParser::class.java.classLoader

        return peopleNatureClassifierBundle.getParcelable(BITMAP_KEY, Bitmap::class.java)
            ?: throw IllegalArgumentException("Invalid Bitmap parameter")
    }

    companion object {
        private const val BITMAP_KEY = "bitmap"
    }
}
