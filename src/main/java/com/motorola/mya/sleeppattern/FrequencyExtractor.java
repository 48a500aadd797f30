/*
 * Converts a SleepPatternReady.PreprocessingInput into a double by returning its frequency, for
 * use by stream operations.
 */
package com.motorola.mya.sleeppattern;

import java.util.function.ToDoubleFunction;

public final class FrequencyExtractor implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object obj) {
        return ((SleepPatternReady.PreprocessingInput) obj).getFrequency();
    }
}
