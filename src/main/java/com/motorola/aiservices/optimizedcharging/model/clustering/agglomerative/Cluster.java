package com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative;

import java.util.ArrayList;
import java.util.List;

/**
 * A cluster of elements; size is the number of elements, read by the linkage strategies.
 */
public class Cluster<T> {
    private final List<T> clusterElements = new ArrayList<>();
    public int size;

    public Cluster(T element) {
        clusterElements.add(element);
        size = 1;
    }

    /** A new cluster holding the elements of a, then those of b. */
    public Cluster(Cluster<T> a, Cluster<T> b) {
        clusterElements.addAll(a.clusterElements);
        clusterElements.addAll(b.clusterElements);
        size = clusterElements.size();
    }

    public List<T> getClusterElements() {
        return clusterElements;
    }

    @Override
    public String toString() {
        return clusterElements.toString();
    }
}
