package com.motorola.aiservices.adaptivebrightness.model;

import java.util.Arrays;

/**
 * A curve through control points that can be sampled at any x. The brightness curves are
 * MonotoneCubicSplines: with non-decreasing y the curve never falls between two points.
 */
public abstract class Spline {

    public abstract float interpolate(float x);

    /**
     * Monotone cubic Hermite interpolation (Fritsch-Carlson): tangents start as the mean of the
     * neighbouring secants and are scaled down where they would overshoot; outside the control
     * points the curve holds the first or last y. Points with equal x make a flat step.
     */
    public static class MonotoneCubicSpline extends Spline {
        private final float[] mX;
        private final float[] mY;
        private final float[] mM;

        public MonotoneCubicSpline(float[] x, float[] y) {
            if (x == null || y == null || x.length != y.length || x.length < 2) {
                throw new IllegalArgumentException("There must be at least two control points and the arrays must be of equal length.");
            }
            final int n = x.length;
            float[] d = new float[n - 1];
            float[] m = new float[n];
            for (int i = 0; i < n - 1; i++) {
                float h = x[i + 1] - x[i];
                d[i] = h > 0f ? (y[i + 1] - y[i]) / h : 0f;
            }
            m[0] = d[0];
            for (int i = 1; i < n - 1; i++) {
                m[i] = (d[i - 1] + d[i]) * 0.5f;
            }
            m[n - 1] = d[n - 2];
            for (int i = 0; i < n - 1; i++) {
                if (d[i] == 0f) {
                    m[i] = 0f;
                    m[i + 1] = 0f;
                } else {
                    float a = m[i] / d[i];
                    float b = m[i + 1] / d[i];
                    float h = (float) Math.hypot(a, b);
                    if (h > 3f) {
                        float t = 3f / h;
                        m[i] = t * a * d[i];
                        m[i + 1] = t * b * d[i];
                    }
                }
            }
            mX = x.clone();
            mY = y.clone();
            mM = m;
        }

        @Override
        public float interpolate(float x) {
            final int n = mX.length;
            if (Float.isNaN(x)) {
                return x;
            }
            if (x <= mX[0]) {
                return mY[0];
            }
            if (x >= mX[n - 1]) {
                return mY[n - 1];
            }
            int i = 0;
            while (x >= mX[i + 1]) {
                i += 1;
                if (x == mX[i]) {
                    return mY[i];
                }
            }
            float h = mX[i + 1] - mX[i];
            float t = (x - mX[i]) / h;
            return (mY[i] * (1 + 2 * t) + h * mM[i] * t) * (1 - t) * (1 - t)
                    + (mY[i + 1] * (3 - 2 * t) + h * mM[i + 1] * (t - 1)) * t * t;
        }

        @Override
        public String toString() {
            return "MonotoneCubicSpline{x=" + Arrays.toString(mX) + ", y=" + Arrays.toString(mY) + "}";
        }
    }
}
