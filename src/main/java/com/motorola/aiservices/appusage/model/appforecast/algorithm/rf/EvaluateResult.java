package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

/**
 * How often one class came out of count attempts among total: the votes of a forest's trees, or
 * the samples of a package at one hour. classIndex is -1 where no forest index applies.
 */
public class EvaluateResult {

    private final int classIndex;
    private final String clazz;
    private final int count;
    private final int total;

    public EvaluateResult(int classIndex, String clazz, int count, int total) {
        this.classIndex = classIndex;
        this.clazz = clazz;
        this.count = count;
        this.total = total;
    }

    public int getClassIndex() {
        return classIndex;
    }

    public String getClazz() {
        return clazz;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    /** count / total, or 0 when total is 0. */
    public float getProbability() {
        return total > 0 ? (float) count / total : 0f;
    }

    @Override
    public String toString() {
        return "EvaluateResult[" + classIndex + ", " + clazz + ", " + count + "/" + total + "]";
    }
}
