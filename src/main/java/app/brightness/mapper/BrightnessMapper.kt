/*
 * Builds a domain training result from a TrainingResult by pairing its parallel x and y arrays
 * into lux/nits control points.
 */
package app.brightness.mapper

import app.brightness.usecase.TrainingResult
import com.motorola.aiservices.domain.telteren.model.TelteRenControlPoint
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult

class BrightnessMapper {

    fun toTrainingResult(result: TrainingResult): TelteRenTrainingResult {
        val controlPoints = mutableListOf<TelteRenControlPoint>()
        // Pairs are matched by index, and x values past the end of yValues are dropped; for
        // example, 3 x values and 2 y values give 2 points.
        result.xValues.forEachIndexed { index, x ->
            if (index < result.yValues.size) {
                controlPoints.add(
                    TelteRenControlPoint(
                        lux = x,
                        nits = result.yValues[index]
                    )
                )
            }
        }
        return TelteRenTrainingResult(
            controlPoints = controlPoints
        )
    }
}
