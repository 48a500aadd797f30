package com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage;

import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Cluster;
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Pair;

import java.util.HashMap;
import java.util.function.BiFunction;

/**
 * Base for rules that turn element distances into a cluster distance.
 */
public abstract class LinkageStrategy<T> {

    /**
     * Lazy memo shared by subclasses, filled inside calc; this class never removes entries.
     */
    final HashMap<Pair<T, T>, Double> pairwiseDistances = new HashMap<>();

    /**
     * Used only when a pair has no memoized distance yet.
     */
    final BiFunction<T, T, Double> distanceFunction;

    /**
     * A linkage strategy is some rule that tell us how to calculate
     * the distance between two clusters based on the items in those clusters.
     *
     * @param distanceFunction - Function to calculate
     *                         the distance between two items
     */
    public LinkageStrategy(BiFunction<T, T, Double> distanceFunction) {

        this.distanceFunction = distanceFunction;
    }

    /**
     * The idea here is to calculate distance between two clusters based on
     * linkage strategy that is implemented for given cluster
     *
     * @param a - First cluster
     * @param b - Second cluster
     *
     * @return - Distance between two clusters
     */
    public abstract double calc(Cluster<T> a, Cluster<T> b);

}
