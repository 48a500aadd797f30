/*
 * Scores two clusters by their closest cross-cluster pair, that is, the minimum distance over
 * every element of one checked against every element of the other. Like the average strategy, it
 * stores each computed pair distance in the inherited table so later calls on the same pair don't
 * recompute it.
 */
package com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage;

import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Cluster;
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Pair;

import java.util.function.BiFunction;

public class SingleLinkageStrategy<T> extends LinkageStrategy<T> {

    public SingleLinkageStrategy(BiFunction<T, T, Double> distanceFunction) {
        super(distanceFunction);
    }

    @Override
    public double calc(Cluster<T> a, Cluster<T> b) {
            // Starts at Double.MAX_VALUE so the first distance always replaces it. If either
            // cluster yields no elements the loops never run and this value is returned.
            double min = Double.MAX_VALUE;
            for (T elementX : a.getClusterElements()) {
                for (T elementY : b.getClusterElements()) {
                    Pair pair = new Pair(elementX, elementY);
                    double dist;
                    if (pairwiseDistances.containsKey(pair)) {
                        dist = pairwiseDistances.get(pair);
                    } else {
                        dist = distanceFunction.apply(elementX, elementY);
                        pairwiseDistances.put(pair, dist);
                    }
                    // Strict less-than keeps the first of several equal minima. For example,
                    // distances 4.0, 1.5 and 1.5 yield 1.5.
                    if (dist < min) {
                        min = dist;
                    }
                }
            }
            return min;
    }
}
