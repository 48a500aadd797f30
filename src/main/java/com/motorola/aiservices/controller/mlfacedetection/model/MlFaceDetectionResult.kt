package com.motorola.aiservices.controller.mlfacedetection.model

/**
 * The faces found in a face detection request, as the handler puts them in the reply.
 */
data class MlFaceDetectionResult(val faces: ArrayList<MlFace>)
