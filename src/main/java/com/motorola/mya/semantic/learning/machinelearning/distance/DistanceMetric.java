package com.motorola.mya.semantic.learning.machinelearning.distance;

/**
 * Measures the distance between two points.
 * 
 *
 * @param <V> the type of the points we measure the distance between
 */
public abstract class DistanceMetric<V> {
    
    /**
     * Calculates the distance between points a and b
     * @param a the first point
     * @param b the second point
     * @return the distance between the two points
     */
    public abstract double calculateDistance(V a, V b);
}
