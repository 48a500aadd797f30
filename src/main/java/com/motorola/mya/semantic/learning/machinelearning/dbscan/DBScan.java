package com.motorola.mya.semantic.learning.machinelearning.dbscan;

import com.motorola.mya.semantic.learning.machinelearning.distance.DistanceMetric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * DBSCAN clustering over sample positions. The visited and clustered flags are never reset, so
 * each instance gives a meaningful result from only one run.
 */
public class DBScan<V> {
    // Minimum size for a cluster
    private int minPts;

    // The maximum distance for two points to count as neighbours
    private double epsilon;

    // radius of the visited circle
    private double tolerance;

    // A set of raw samples
    private List<V> samples;

    // Used to record which sample has been visited
    private boolean[] visited; // Detect if point is visited or not

    // Used to record which samples have been put into a cluster
    private boolean[] clustered; // Detect if this point is clustered or not

    // Used to calculate the distance between two samples
    private DistanceMetric<V> distanceMetric;

    private boolean returnNoisePoints;

    public DBScan(Collection<V> samples,
                  int minPts, double epsilon, double tolerance,
                  DistanceMetric<V> distanceMetric) {
        // The copy fixes the sample order that the flag arrays are indexed by.
        this.samples = new ArrayList<>(samples);
        this.visited = new boolean[samples.size()];
        this.clustered = new boolean[samples.size()];
        this.minPts = minPts;
        this.epsilon = epsilon;
        this.tolerance = tolerance;
        this.distanceMetric = distanceMetric;
    }

    // Expand the clustered record for samples
    private List<V> expandCluster(int sampleNumber, List<Integer> seeds) {
        List<V> newCluster = new ArrayList<>(); // put the point in the cluster found
        if (!clustered[sampleNumber]) { // put the core point in the cluster
            clustered[sampleNumber] = true;
            newCluster.add(samples.get(sampleNumber));
        }
        // Starting from the initial nucleus, treat all nearby points as nucleuses once more and repeat the process
        // seeds holds the indices of the points to expand
        for (int i = 0; i < seeds.size(); i++) {
            int newSampleNumber = seeds.get(i);
            if (!visited[newSampleNumber]) { // if a new point has already been visited, ignore this
                visited[newSampleNumber] = true; // label it as visited
                // seeds2 holds the neighbours of this point
                List<Integer> seeds2 = getNeighbors(newSampleNumber);
                // if newly found points meet the minpts requirement
                if (seeds2.size() >= minPts - 1) {
                    // seeds grows while it is being walked, which is why an index loop is used.
                    // This also adds to the list passed in. Duplicate indices are possible and are
                    // skipped by the visited and clustered checks.
                    seeds.addAll(seeds2); // expand to include newly found points
                }
            }
            if (!clustered[newSampleNumber]) { // combine to be a bigger cluster
                clustered[newSampleNumber] = true;
                newCluster.add(samples.get(newSampleNumber));
            }
        }
        return newCluster;
    }

    // get the indices of the neighbours of a sample, excluding the sample itself
    private List<Integer> getNeighbors(int sampleNumber) {
        // Save the nucleus surrounding points
        List<Integer> seeds = new ArrayList<Integer>();
        V p = samples.get(sampleNumber);
        for (int j = 0; j < samples.size(); j++) {
            if (j != sampleNumber) { // not the original point
                V q = samples.get(j);
                // must be within epsilon to be nearby
                double distance = distanceMetric.calculateDistance(p, q);
                if (distance <= epsilon) {
                    seeds.add(j); // add this nearby point into the cluster found
                    // A point this close is marked visited, so it can still join a cluster but is
                    // never expanded or used as a starting point.
                    if (distance < tolerance) {
                        visited[j] = true; // if this sample is within tolerance, mark it as visited
                    }
                }
            }
        }
        return seeds; // return the neighbour indices
    }

    public List<List<V>> run() {
        List<List<V>> clusters = new ArrayList<>();
        // All invalid inputs return an empty list, even when noise points were requested.
        if (samples == null || samples.size() < 2) {
            return clusters;
        }
        if (epsilon < 0.0) {
            return clusters;
        }
        if (minPts < 2) {
            return clusters;
        }
        for (int i = 0; i < samples.size(); i++) {
            // Check if the sample is visited
            if (visited[i]) {
                continue;
            }
            // Label the samples as visited
            visited[i] = true;
            // Get the neighbouring samples of the sample
            List<Integer> neighbors = getNeighbors(i);
            // minPts counts the point itself, but neighbours exclude it. For example, minPts 3
            // needs 2 neighbours.
            if (neighbors.size() >= minPts - 1) {
                // Get the local cluster in the neighbouring domain
                List<V> newCluster = expandCluster(i, neighbors);
                clusters.add(newCluster); // Add to the cluster list
            }
        }
        // Noise is appended as the last list, even when it is empty.
        if (returnNoisePoints) {
            List<V> newCluster = new ArrayList<>();
            for (int i = 0; i < samples.size(); i++) {
                if (!clustered[i]) {
                    newCluster.add(samples.get(i));
                }
            }
            clusters.add(newCluster);
        }
        return clusters;
    }

    public void setReturnNoisePoints(final boolean returnNoisePoints) {
        this.returnNoisePoints = returnNoisePoints;
    }
}
