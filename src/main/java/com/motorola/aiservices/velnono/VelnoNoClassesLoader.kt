package com.motorola.aiservices.velnono

import android.content.Context

/**
 * This class manages the categories loaded from the scene_detection_classes string array, the order
 * they're listed is interpreted at the same order as the probabilities provided by the image
 * classification (highest probability being the classes's index in the array)
 */
class VelnoNoClassesLoader(private val context: Context) {

    /**
     * Resource order must match the model's output order. The array size also sets the output
     * buffer length.
     */
    fun getClasses(): List<String> = context.resources.getStringArray(R.array.scene_detection_classes).toList()

}
