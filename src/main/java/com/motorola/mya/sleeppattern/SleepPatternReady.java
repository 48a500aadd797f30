package com.motorola.mya.sleeppattern;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns the learnt times of past nights (minutes after the night's 18:00 start) into the time of
 * the pattern: the nights are counted in 15-minute slots; the busiest slot and its two neighbours
 * give the pattern as their frequency-weighted mean, so a few odd nights don't move it.
 */
public final class SleepPatternReady {
    public static final int SLOT_MINUTES = 15;

    private SleepPatternReady() {
    }

    /** One slot: its middle (minutes after the night start) and how many nights fell in it. */
    public static final class PreprocessingInput {
        private final double mMinutes;
        private final int mFrequency;

        public PreprocessingInput(double minutes, int frequency) {
            mMinutes = minutes;
            mFrequency = frequency;
        }

        public double getMinutes() {
            return mMinutes;
        }

        public double getFrequency() {
            return mFrequency;
        }
    }

    public static List<PreprocessingInput> toSlots(List<Double> nights) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Double minutes : nights) {
            counts.merge((int) (minutes / SLOT_MINUTES), 1, new IntegerSumFunction());
        }
        List<PreprocessingInput> slots = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            slots.add(new PreprocessingInput(e.getKey() * SLOT_MINUTES + SLOT_MINUTES / 2.0,
                    e.getValue()));
        }
        return slots;
    }

    /**
     * Minutes after the night start of the pattern, or -1 for no nights.
     */
    public static double getPatternMinutes(List<Double> nights) {
        List<PreprocessingInput> slots = toSlots(nights);
        if (slots.isEmpty()) {
            return -1;
        }
        PreprocessingInput busiest = slots.get(0);
        for (PreprocessingInput slot : slots) {
            if (slot.getFrequency() > busiest.getFrequency()) {
                busiest = slot;
            }
        }
        List<PreprocessingInput> near = new ArrayList<>();
        for (PreprocessingInput slot : slots) {
            if (Math.abs(slot.getMinutes() - busiest.getMinutes()) <= SLOT_MINUTES) {
                near.add(slot);
            }
        }
        double weight = near.stream().mapToDouble(new FrequencyExtractor()).sum();
        double sum = 0;
        for (PreprocessingInput slot : near) {
            sum += slot.getMinutes() * slot.getFrequency();
        }
        return sum / weight;
    }
}
