package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One tree of the forest: a CART tree on int[] rows whose last column is the class index. Each
 * node tries a random subset of the attributes and splits on the threshold with the lowest
 * weighted Gini impurity; a node whose rows share one class, that is too small, or that no split
 * improves becomes a leaf voting for its majority class.
 */
class DecisionTree {

    static final int MAX_DEPTH = 12;
    static final int MIN_NODE_SIZE = 2;

    private final Node root;

    DecisionTree(List<int[]> rows, int featureCount, int featuresPerSplit, Random random) {
        root = build(rows, featureCount, featuresPerSplit, random, 0);
    }

    /** The class index this tree votes for. */
    int evaluate(int[] features) {
        Node node = root;
        while (node.classIndex < 0) {
            node = features[node.attribute] <= node.threshold ? node.left : node.right;
        }
        return node.classIndex;
    }

    private static Node build(List<int[]> rows, int featureCount, int featuresPerSplit,
            Random random, int depth) {
        int majority = majorityClass(rows);
        if (depth >= MAX_DEPTH || rows.size() < MIN_NODE_SIZE || gini(rows) == 0.0) {
            return Node.leaf(majority);
        }
        int bestAttribute = -1;
        int bestThreshold = 0;
        DoubleWrap bestGini = new DoubleWrap(gini(rows));
        for (int attribute : pickAttributes(featureCount, featuresPerSplit, random)) {
            DoubleWrap gini = new DoubleWrap(Double.MAX_VALUE);
            int threshold = bestThreshold(rows, attribute, gini);
            if (gini.d < bestGini.d) {
                bestGini.d = gini.d;
                bestAttribute = attribute;
                bestThreshold = threshold;
            }
        }
        if (bestAttribute < 0) {
            return Node.leaf(majority);
        }
        List<int[]> left = new ArrayList<>();
        List<int[]> right = new ArrayList<>();
        for (int[] row : rows) {
            (row[bestAttribute] <= bestThreshold ? left : right).add(row);
        }
        Node node = new Node(-1, bestAttribute, bestThreshold);
        node.left = build(left, featureCount, featuresPerSplit, random, depth + 1);
        node.right = build(right, featureCount, featuresPerSplit, random, depth + 1);
        return node;
    }

    /**
     * Sorts the rows on the attribute and tries a cut after each run of equal values. Returns the
     * threshold (rows with the attribute at most this go left) and sets gini to its weighted
     * impurity; gini stays at Double.MAX_VALUE when all rows hold one value.
     */
    @SuppressWarnings("unchecked")
    static int bestThreshold(List<int[]> rows, int attribute, DoubleWrap gini) {
        List<int[]> sorted = new ArrayList<>(rows);
        sorted.sort(new AttributeComparator(attribute));
        Map<Integer, Integer> leftCounts = new HashMap<>();
        Map<Integer, Integer> rightCounts = classCounts(sorted);
        int n = sorted.size();
        int threshold = 0;
        for (int i = 0; i < n - 1; i++) {
            int[] row = sorted.get(i);
            int cls = row[row.length - 1];
            leftCounts.merge(cls, 1, Integer::sum);
            rightCounts.merge(cls, -1, Integer::sum);
            if (row[attribute] == sorted.get(i + 1)[attribute]) continue;
            int leftSize = i + 1;
            double weighted = (leftSize * gini(leftCounts, leftSize)
                    + (n - leftSize) * gini(rightCounts, n - leftSize)) / n;
            if (weighted < gini.d) {
                gini.d = weighted;
                threshold = row[attribute];
            }
        }
        return threshold;
    }

    static double gini(List<int[]> rows) {
        return gini(classCounts(rows), rows.size());
    }

    private static double gini(Map<Integer, Integer> counts, int size) {
        if (size == 0) return 0.0;
        double sum = 0.0;
        for (int count : counts.values()) {
            double p = (double) count / size;
            sum += p * p;
        }
        return 1.0 - sum;
    }

    private static Map<Integer, Integer> classCounts(List<int[]> rows) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int[] row : rows) {
            counts.merge(row[row.length - 1], 1, Integer::sum);
        }
        return counts;
    }

    /** The most frequent class; ties go to the lower class index. */
    static int majorityClass(List<int[]> rows) {
        Map<Integer, Integer> counts = classCounts(rows);
        int best = -1;
        int bestCount = -1;
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            int cls = entry.getKey();
            int count = entry.getValue();
            if (count > bestCount || (count == bestCount && cls < best)) {
                best = cls;
                bestCount = count;
            }
        }
        return best;
    }

    private static int[] pickAttributes(int featureCount, int featuresPerSplit, Random random) {
        int[] all = new int[featureCount];
        for (int i = 0; i < featureCount; i++) all[i] = i;
        for (int i = featureCount - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int tmp = all[i];
            all[i] = all[j];
            all[j] = tmp;
        }
        int[] picked = new int[Math.min(featuresPerSplit, featureCount)];
        System.arraycopy(all, 0, picked, 0, picked.length);
        return picked;
    }

    private static final class Node {
        final int classIndex;
        final int attribute;
        final int threshold;
        Node left;
        Node right;

        Node(int classIndex, int attribute, int threshold) {
            this.classIndex = classIndex;
            this.attribute = attribute;
            this.threshold = threshold;
        }

        static Node leaf(int classIndex) {
            return new Node(classIndex, -1, 0);
        }
    }
}
