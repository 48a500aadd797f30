/*
 * Adapts the ImageQuality contract onto the ApplyImageQuality use case, invoking it with the
 * bitmap and returning its score unchanged.
 */
package com.motorola.aiservices.controller.imagequality

import android.graphics.Bitmap
import com.motorola.aiservices.domain.imagequality.usecase.ApplyImageQuality

class ImageQualityImpl(private val applyImageQuality: ApplyImageQuality) : ImageQuality {
    override suspend fun performImageQuality(params: Bitmap): Float {
        return applyImageQuality(params)
    }
}
