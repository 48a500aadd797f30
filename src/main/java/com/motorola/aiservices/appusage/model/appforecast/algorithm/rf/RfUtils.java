package com.motorola.aiservices.appusage.model.appforecast.algorithm.rf;

import com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models.AlgorithmModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds random forests from stored samples.
 */
public class RfUtils {

    static final int TREE_COUNT = 50;

    /** Turns the samples into rows (DescribeTrees) and grows a forest of TREE_COUNT trees. */
    public static RandomForest newRandomForestFromDB(List<AlgorithmModel> models) {
        ArrayList<int[]> data = DescribeTrees.createInputFromDB(models);
        RandomForest forest = new RandomForest(TREE_COUNT, data, new Random());
        forest.start();
        return forest;
    }
}
