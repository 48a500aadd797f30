package com.motorola.aiservices.domain.dortanor.modelrepo

import com.motorola.aiservices.domain.dortanor.model.DortaNorParams
import com.motorola.aiservices.domain.dortanor.model.DortaNorResult

/**
 * Algorithm that recognizes drawn shapes.
 */
interface DortaNorModel {
    /**
     * Method to recognize a shape and return it in the center of the drawing area.
     *
     * @param params the input data with dimensions
     *
     * @return the result containing the shape and the modified input
     */
    suspend fun recognize(params: DortaNorParams): DortaNorResult
}
