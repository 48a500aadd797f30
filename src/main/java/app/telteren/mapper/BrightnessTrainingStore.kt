package app.telteren.mapper

import com.motorola.aiservices.controller.telteren.model.TelteRenControlPoint
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult

/**
 * TelteRenController's result mapper: the domain curve as the client's parcelable control points,
 * in the same order.
 */
class BrightnessTrainingStore {
    fun mapControlPoints(result: TelteRenTrainingResult): ArrayList<TelteRenControlPoint> =
        ArrayList(result.controlPoints.map { TelteRenControlPoint(it.lux, it.nits) })
}
