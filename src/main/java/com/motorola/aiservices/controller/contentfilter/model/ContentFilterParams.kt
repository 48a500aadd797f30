package com.motorola.aiservices.controller.contentfilter.model

/**
 * Data class representing the parameters for a content filter classification.
 *
 * @property content The input content to be classified.
 * @property chunkSize The chunk size used when processing the content.
 */
data class ContentFilterParams(
    val content: String,
    val chunkSize: Int
)
