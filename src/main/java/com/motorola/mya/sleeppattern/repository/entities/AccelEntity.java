package com.motorola.mya.sleeppattern.repository.entities;

/**
 * One movement the accelerometer saw: its wall-clock time and how far the acceleration strayed
 * from gravity (m/s^2).
 */
public class AccelEntity {
    private final long mTimestamp;
    private final float mMagnitude;

    public AccelEntity(long timestamp, float magnitude) {
        mTimestamp = timestamp;
        mMagnitude = magnitude;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public float getMagnitude() {
        return mMagnitude;
    }
}
