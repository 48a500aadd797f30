package com.motorola.aiservices.domain.mltextrecog.model

import com.motorola.aiservices.domain.mltextrecog.model.text.MlTextBlock

/**
 * Data class to encapsulate the result of the Text Recognition operation.
 */
data class MlBradaLiaResult(
    val text: String?,
    val textBlocks: List<MlTextBlock>?,
    val status: MlTextRecognitionStatus
)
