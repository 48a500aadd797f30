/*
 * Scores the distance between two clusters as the mean of every cross-cluster element distance. It
 * uses the distance function and the memo table inherited from the base class. Each pair measured
 * once is stored there and reused on later calls with an equal pair.
 */
package com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage;

import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Cluster;
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Pair;

import java.util.function.BiFunction;

public class AverageLinkageStrategy<T> extends LinkageStrategy<T> {

    public AverageLinkageStrategy(BiFunction<T, T, Double> distanceFunction) {
        super(distanceFunction);
    }

    @Override
    public double calc(Cluster<T> a, Cluster<T> b) {
        // Running sum of all cross-pair distances. It is divided by the product of the two cluster
        // sizes at the end.
        double res = 0.0;
        for (T elementX : a.getClusterElements()) {
            for (T elementY : b.getClusterElements()) {
                Pair pair = new Pair<>(elementX, elementY);
                // A cached pair skips calling the distance function again.
                if (pairwiseDistances.containsKey(pair)) {
                    res += pairwiseDistances.get(pair);
                } else {
                    double dist = distanceFunction.apply(elementX, elementY);
                    pairwiseDistances.put(pair, dist);
                    res += dist;
                }
            }
        }
        // For example, sizes 2 and 3 give six pairs, and if their distances sum to 12.0 the result
        // is 12.0 / 6 = 2.0.
        return (1.0 / (a.size * b.size)) * res;
    }
}
