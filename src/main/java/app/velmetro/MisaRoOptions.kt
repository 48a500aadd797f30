/*
 * Holds the use case that supplies the available model options.
 */
package app.velmetro

import com.motorola.aiservices.domain.misaro.usecase.GetMisaRoModelOptions

class MisaRoOptions(
    val getMisaRoModelOptions: GetMisaRoModelOptions
)
