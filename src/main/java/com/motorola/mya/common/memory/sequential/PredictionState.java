/*
 * Holds one candidate next state with its probability. compareTo orders by descending probability,
 * so sorting a list puts the most likely state first.
 */
package com.motorola.mya.common.memory.sequential;

import androidx.annotation.NonNull;

/**
 * Data structure used to represent the state probabilities in the sequential prediction model.
 *
 */
public class PredictionState implements Comparable<PredictionState> {
    private String mState;
    private float mProbability;

    public PredictionState(String state, float probability) {
        mState = state;
        mProbability = probability;
    }

    @Override
    public int compareTo(@NonNull PredictionState peer) {
        if (this.mProbability == peer.mProbability)
            return 0;
        // A higher probability returns -1, so a state at 0.7 sorts before one at 0.2.
        return this.mProbability > peer.mProbability ? -1 : 1;
    }

    /* getters */
    public float getProbability() {
        return mProbability;
    }

    public String getState() {
        return mState;
    }

    public String toString() {
        return (mState);
    }
}
