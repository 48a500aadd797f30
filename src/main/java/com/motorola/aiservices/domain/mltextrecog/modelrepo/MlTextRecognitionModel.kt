package com.motorola.aiservices.domain.mltextrecog.modelrepo

import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaParams
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaResult

/**
 * Model for feature ML Text Recognition. Defines the methods to be implemented
 * for text recognition
 */
interface MlTextRecognitionModel {

    /**
     * Method to fetch the recognized text result for the given input
     * @param params MlBradaLiaParams with the input for which text needs to be recognized
     * @return MlBradaLiaResult which contains the recognized text
     */
    suspend fun recognize(params: MlBradaLiaParams): MlBradaLiaResult

}
