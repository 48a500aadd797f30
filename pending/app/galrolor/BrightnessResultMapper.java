/*
 * Turns a ModelState's parallel xs and ys arrays into a training result of control points, pairing
 * the two arrays by index.
 */
package app.galrolor;

import app.brightness2.TelteRenControlPoint2;
import app.brightness2.TelteRenTrainingResult2;
import app.brightnessengine.ModelState;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the ModelState output with domain training results.
 */
public final class BrightnessResultMapper {

    public static TelteRenTrainingResult2 mapToCurve(ModelState result) {
        b0.a.g(result, "result");
        List<TelteRenControlPoint2> controlPoints = new ArrayList<>();
        int index = 0;
        for (float x : result.xs) {
            int pointIndex = index++;
            // Pairs stop at the shorter array: with 4 xs and 3 ys the fourth x is skipped and 3
            // points are made.
            if (pointIndex < result.ys.length) {
                float y = result.ys[pointIndex];
                controlPoints.add(new TelteRenControlPoint2(x, y));
            }
        }
        return new TelteRenTrainingResult2(controlPoints);
    }
}
