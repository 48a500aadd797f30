package com.motorola.aiservices.appusage.model.appforecast.algorithm.provider.models;

import com.motorola.aiservices.appusage.model.db.AppUsageDataset;

import java.util.ArrayList;
import java.util.List;

/**
 * One app-usage sample as the random forest sees it: the features hour, battery level, bluetooth
 * and headset state, and the launched package as the target class.
 */
public class AlgorithmModel {

    private final AppUsageDataset dataset;

    public AlgorithmModel(AppUsageDataset dataset) {
        this.dataset = dataset;
    }

    /** The features in forest column order; a new mutable list on each call. */
    public List<Integer> toCurrentStatusList() {
        List<Integer> status = new ArrayList<>(4);
        status.add(dataset.getHour());
        status.add(dataset.getBatteryLevel());
        status.add(dataset.getBluetooth());
        status.add(dataset.getHeadset());
        return status;
    }

    /** The same features as an array, the form the forest evaluates. */
    public int[] toCurrentStatus() {
        return toCurrentStatusList().stream().mapToInt(Integer::intValue).toArray();
    }

    /** The class label: the package that was used. */
    public String getTarget() {
        return dataset.getPackageName();
    }
}
