package com.motorola.mya.common.memory.sequential;

import android.net.Uri;

import java.util.List;

/**
 * Tracks a short history of states, records it as table rows, and predicts which state follows
 * from how often each one followed before.
 */
public interface ISequencePrediction {

    /**
     * Each mode matches on fewer past states, TRIGRAM on the most, UNIGRAM on the latest only.
     */
    enum PredictMode {
        TRIGRAM,
        BIGRAM,
        UNIGRAM
    }

    /**
     * clear all the data related to the provider
     */
    void clearModel();

    /**
     * get ContentUri pointing to the table
     *
     * @return Uri
     */
    Uri getContentUri();

    /**
     * getCurrentState
     *
     * @return String of current sequence
     */
    String[] getCurrentState();

    /**
     * get next prediction
     *
     * @param mode Prediction mode type
     *
     * @return List of values for the next prediction
     */
    List<PredictionState> getNextPrediction(PredictMode mode);

    /**
     * Reset the sequence to previous
     *
     * @return boolean true if sequence was reset
     */
    boolean resetToPreviousState();

    /**
     * Update the current sequence for the current set of states
     *
     * @param newPredict new state
     */
    boolean updateCurrentState(String newPredict);
}
