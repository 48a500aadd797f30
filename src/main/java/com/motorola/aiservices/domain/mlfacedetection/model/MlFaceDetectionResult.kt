package com.motorola.aiservices.domain.mlfacedetection.model

/**
 * The faces a face detection model found in one image.
 */
data class MlFaceDetectionResult(val faces: List<MlFace>)
