package com.motorola.aiservices.domain.mlfacedetection.model

import android.graphics.Rect

/**
 * One detected face: its bounding box.
 */
data class MlFace(val boundingBox: Rect?)
