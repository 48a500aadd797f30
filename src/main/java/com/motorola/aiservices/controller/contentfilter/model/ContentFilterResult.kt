package com.motorola.aiservices.controller.contentfilter.model

/**
 * Response from the content filter classification.
 *
 * @property contentType The result of the classification.
 */
data class ContentFilterResult(val contentType: ContentFilterType)
