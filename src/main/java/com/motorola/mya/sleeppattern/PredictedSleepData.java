/*
 * Holds a sleep prediction's probability and time in millis, set once in the constructor and
 * exposed only through getters; Persistence fills the probability with 0 or 100.
 */
package com.motorola.mya.sleeppattern;

public class PredictedSleepData {
    private int probability;
    private long predictedTime;

    public PredictedSleepData(int probability, long predictedTime) {
        this.probability = probability;
        this.predictedTime = predictedTime;
    }

    public long getPredictedTime() {
        return predictedTime;
    }

    public int getProbability() {
        return probability;
    }
}
