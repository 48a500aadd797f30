package com.motorola.aiservices.adaptivebrightness.model.data;

/**
 * The two curves getIsotonicResultingCurve splits the fit into (even and odd interior points,
 * sharing the end points), and whether the first (even) one holds the point nearest the reference.
 */
public class IsotonicCurveResult {
    public final float[] x1;
    public final float[] y1;
    public final float[] x2;
    public final float[] y2;
    public final boolean isFirstCurve;

    public IsotonicCurveResult(float[] x1, float[] y1, float[] x2, float[] y2, boolean isFirstCurve) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.isFirstCurve = isFirstCurve;
    }
}
