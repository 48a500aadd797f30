/*
 * Holds one PointF, built by PoseLandmarkList from a PosePoint's x and y.
 */
package app.pose;

import android.graphics.PointF;

/**
 * A landmark's position.
 */
public final class Landmark {
    public final PointF point;

    public Landmark(PointF point) {
        this.point = point;
    }
}
