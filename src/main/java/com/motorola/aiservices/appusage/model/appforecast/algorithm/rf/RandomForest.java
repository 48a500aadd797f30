package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A random forest over the rows made by DescribeTrees (features, then the class index). Each tree
 * grows on a bootstrap sample of the rows and splits on a random subset of about the square root
 * of the feature count; the trees' votes give the result.
 */
public class RandomForest {

    private final List<DecisionTree> trees = new ArrayList<>();
    private final int treeCount;
    private final List<int[]> data;
    private final Random random;

    public RandomForest(int treeCount, List<int[]> data, Random random) {
        this.treeCount = treeCount;
        this.data = data;
        this.random = random;
    }

    /** Grows the trees; with no rows the forest stays empty and votes for nothing. */
    public void start() {
        trees.clear();
        if (data.isEmpty()) return;
        int featureCount = data.get(0).length - 1;
        int featuresPerSplit = Math.max(1, (int) Math.round(Math.sqrt(featureCount)));
        for (int t = 0; t < treeCount; t++) {
            List<int[]> sample = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); i++) {
                sample.add(data.get(random.nextInt(data.size())));
            }
            trees.add(new DecisionTree(sample, featureCount, featuresPerSplit, random));
        }
    }

    public int getTreeCount() {
        return trees.size();
    }

    /** The class with the most votes, or -1 for an empty forest. */
    public int evaluate(int[] features) {
        List<EvaluateResult> results = evaluateAllResult(features);
        return results.isEmpty() ? -1 : results.get(0).getClassIndex();
    }

    /**
     * Every class that got a vote, most votes first (ties by class index), each with its votes out
     * of the number of trees and its label from DescribeTrees.
     */
    public ArrayList<EvaluateResult> evaluateAllResult(int[] features) {
        Map<Integer, Integer> votes = new HashMap<>();
        for (DecisionTree tree : trees) {
            votes.merge(tree.evaluate(features), 1, Integer::sum);
        }
        ArrayList<EvaluateResult> results = new ArrayList<>(votes.size());
        for (Map.Entry<Integer, Integer> entry : votes.entrySet()) {
            int cls = entry.getKey();
            results.add(new EvaluateResult(cls, DescribeTrees.index2Clazz(cls), entry.getValue(),
                    trees.size()));
        }
        results.sort((a, b) -> a.getCount() != b.getCount()
                ? Integer.compare(b.getCount(), a.getCount())
                : Integer.compare(a.getClassIndex(), b.getClassIndex()));
        return results;
    }
}
