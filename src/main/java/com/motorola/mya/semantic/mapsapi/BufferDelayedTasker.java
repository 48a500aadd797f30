package com.motorola.mya.semantic.mapsapi;

/**
 * Buffers UI tasks of the location picker and runs them after a delay. LocationPicker creates
 * one with a 750 ms delay for its current-location row.
 */
public class BufferDelayedTasker {

    private final long mDelayMillis;

    public BufferDelayedTasker(long delayMillis) {
        mDelayMillis = delayMillis;
    }
}
