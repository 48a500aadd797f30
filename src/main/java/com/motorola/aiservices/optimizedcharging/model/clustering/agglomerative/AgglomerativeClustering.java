package com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative;

import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage.AverageLinkageStrategy;
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage.LinkageStrategy;
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage.SingleLinkageStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Bottom-up clustering of points: every point starts as its own cluster, and the two closest
 * clusters (by the linkage over the affinity between points) are merged again and again while
 * their distance is at most the distance threshold. The result is the clusters left, each as the
 * indices of its points in the fitted list.
 */
public class AgglomerativeClustering {

    /** Distance between two points. */
    public enum Affinity {
        euclidean
    }

    /** Distance between two clusters, from the distances between their points. */
    public enum Linkage {
        average,
        single
    }

    private final Affinity affinity;
    private final Linkage linkage;
    private final float distanceThreshold;
    private List<List<Integer>> clusters = new ArrayList<>();
    private final StringBuilder dendogram = new StringBuilder();

    private AgglomerativeClustering(Affinity affinity, Linkage linkage, float distanceThreshold) {
        this.affinity = affinity;
        this.linkage = linkage;
        this.distanceThreshold = distanceThreshold;
    }

    /** Clusters the points; the result replaces that of an earlier fit. */
    public void fit(List<List<Double>> points) {
        BiFunction<Integer, Integer, Double> distance =
                (i, j) -> pointDistance(points.get(i), points.get(j));
        LinkageStrategy<Integer> strategy = linkage == Linkage.single
                ? new SingleLinkageStrategy<>(distance)
                : new AverageLinkageStrategy<>(distance);

        List<Cluster<Integer>> current = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            current.add(new Cluster<>(i));
        }
        dendogram.setLength(0);
        while (current.size() > 1) {
            int bestA = -1;
            int bestB = -1;
            double best = Double.MAX_VALUE;
            for (int a = 0; a < current.size(); a++) {
                for (int b = a + 1; b < current.size(); b++) {
                    double d = strategy.calc(current.get(a), current.get(b));
                    if (d < best) {
                        best = d;
                        bestA = a;
                        bestB = b;
                    }
                }
            }
            if (bestA < 0 || best > distanceThreshold) break;
            Cluster<Integer> merged = new Cluster<>(current.get(bestA), current.get(bestB));
            dendogram.append(current.get(bestA)).append(" + ").append(current.get(bestB))
                    .append(" at ").append(best).append('\n');
            current.remove(bestB);
            current.set(bestA, merged);
        }
        List<List<Integer>> result = new ArrayList<>(current.size());
        for (Cluster<Integer> cluster : current) {
            result.add(new ArrayList<>(cluster.getClusterElements()));
        }
        clusters = result;
    }

    /** The clusters of the last fit, each as point indices. */
    public List<List<Integer>> getClusters() {
        return clusters;
    }

    /** The merges of the last fit, one line each, in the order they were made. */
    public String getDendogram() {
        return dendogram.toString();
    }

    private double pointDistance(List<Double> x, List<Double> y) {
        double sum = 0.0;
        for (int k = 0; k < x.size(); k++) {
            double diff = x.get(k) - y.get(k);
            sum += diff * diff;
        }
        return Math.sqrt(sum);
    }

    public static class Builder {
        private Affinity affinity = Affinity.euclidean;
        private Linkage linkage = Linkage.average;
        private float distanceThreshold = 0f;

        public Builder setAffinity(Affinity affinity) {
            this.affinity = affinity;
            return this;
        }

        public Builder setLinkage(Linkage linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setDistanceThreshold(float distanceThreshold) {
            this.distanceThreshold = distanceThreshold;
            return this;
        }

        public AgglomerativeClustering build() {
            return new AgglomerativeClustering(affinity, linkage, distanceThreshold);
        }
    }
}
