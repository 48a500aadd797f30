/*
 * Wraps one 2D position as a PointF in a final field.
 */
package pose;

import android.graphics.PointF;

public final class Landmark {
    public final PointF point;

    public Landmark(PointF pointF) {
        this.point = pointF;
    }
}
