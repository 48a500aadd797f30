/*
 * Supplies the drawing class labels from a string-array resource, in resource order.
 */
package com.motorola.aiservices.drawing

import android.content.Context

class DrawingClassesLoader(private val context: Context) {

    fun getClasses() = context.resources
        .getStringArray(R.array.prediction_classes)
        .asList()
}
