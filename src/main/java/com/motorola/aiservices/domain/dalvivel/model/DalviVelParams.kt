package com.motorola.aiservices.domain.dalvivel.model

import android.graphics.Bitmap

/**
 * Input to DalviVelModel.applyZoom; frames can only hold one of the five supported counts.
 */
data class DalviVelParams(
    val image: Bitmap,
    val clientPackage: String,
    val frames: DalviVelFramesNumber
)
