package com.motorola.aiservices.adaptivebrightness.model.data;

/**
 * A curve as the processing steps hand it on: lux in x, nits in y, and per-point weights in w
 * (null where a step has none).
 */
public class CurveResult {
    public final float[] x;
    public final float[] y;
    public final float[] w;

    public CurveResult(float[] x, float[] y, float[] w) {
        this.x = x;
        this.y = y;
        this.w = w;
    }
}
