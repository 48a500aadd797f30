package com.motorola.aiservices.adaptivebrightness.model;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Weighted isotonic regression (pool adjacent violators): the non-decreasing fit of y over x that
 * is closest to the points in weighted least squares. After fit, xOrdered holds x sorted and
 * yFitted the fitted value at each of them.
 */
public class IsotonicRegression {
    public float[] xOrdered;
    public float[] yFitted;

    public void fit(float[] x, float[] y, float[] w) {
        final int n = x.length;
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) order[i] = i;
        Arrays.sort(order, Comparator.comparingDouble(i -> x[i]));

        double[] value = new double[n];
        double[] weight = new double[n];
        int[] size = new int[n];
        int blocks = 0;
        for (int k = 0; k < n; k++) {
            int i = order[k];
            value[blocks] = y[i];
            weight[blocks] = w == null ? 1.0 : w[i];
            size[blocks] = 1;
            blocks++;
            // Pool while the last block falls below the one before it.
            while (blocks > 1 && value[blocks - 2] > value[blocks - 1]) {
                double total = weight[blocks - 2] + weight[blocks - 1];
                value[blocks - 2] = total == 0 ? (value[blocks - 2] + value[blocks - 1]) / 2
                        : (value[blocks - 2] * weight[blocks - 2] + value[blocks - 1] * weight[blocks - 1]) / total;
                weight[blocks - 2] = total;
                size[blocks - 2] += size[blocks - 1];
                blocks--;
            }
        }

        xOrdered = new float[n];
        yFitted = new float[n];
        int k = 0;
        for (int b = 0; b < blocks; b++) {
            for (int s = 0; s < size[b]; s++, k++) {
                xOrdered[k] = x[order[k]];
                yFitted[k] = (float) value[b];
            }
        }
    }
}
