/*
 * Converts each TelteRenControlPoint2 in a training result into a TelteRenControlPoint with the
 * same lux and nits, keeping the order in which controlPoints is iterated.
 */
package brightness.mapper;

import com.motorola.aiservices.controller.telteren.model.TelteRenControlPoint;

import java.util.ArrayList;

import app.collections.s_2;

import app.brightness2.TelteRenControlPoint2;
import app.brightness2.TelteRenTrainingResult2;

public final class ControlPointMapper {
    public static ArrayList toControlPoints(TelteRenTrainingResult2 result) {
        b0.a.g(result, "result");
        // controlPoints must be an Iterable of TelteRenControlPoint2, or the cast or the
        // loop throws ClassCastException.
        Iterable list = (Iterable) result.controlPoints;
        ArrayList arrayList = new ArrayList(s_2.R(list, 10));
        for (TelteRenControlPoint2 telteRenControlPoint2 : (Iterable<TelteRenControlPoint2>) list) {
            arrayList.add(new TelteRenControlPoint(telteRenControlPoint2.lux, telteRenControlPoint2.nits));
        }
        // The mapped points are copied into a second list, so the caller gets a list separate from
        // the working one. An empty controlPoints gives an empty list.
        ArrayList list2 = new ArrayList();
        list2.addAll(arrayList);
        return list2;
    }
}
