package com.motorola.aiservices.domain.aicropping.model

/**
 * The results of the Ai Cropping prediction.
 * @param left The left bound for the image.
 * @param top The top bound for the image.
 * @param right The right bound for the image.
 * @param bottom The bottom bound for the image.
 */
data class AiCroppingResult(val left: Int, val top: Int, val right: Int, val bottom: Int)
