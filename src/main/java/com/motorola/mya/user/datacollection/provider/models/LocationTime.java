package com.motorola.mya.user.datacollection.provider.models;

// Provides the location time
public interface LocationTime {
    public long getLocationTime();
}
