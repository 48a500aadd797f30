package com.motorola.aiservices.domain.norvelin.model

import android.graphics.Bitmap

// Data class for the output of the NorveLin operation
data class NorveLinResult(
    val stylizedImage: Bitmap
)
