/*
 * Wraps the domain result's bitmap as the image of a new controller-layer AlriLinResult.
 */
package com.motorola.aiservices.controller.alrilin.mapper

import com.motorola.aiservices.controller.alrilin.model.AlriLinResult

class AlriLinResultMapper {
    fun toController(result: com.motorola.aiservices.domain.alrilin.model.AlriLinResult): AlriLinResult {
        return AlriLinResult(
            image = result.result
        )
    }
}
