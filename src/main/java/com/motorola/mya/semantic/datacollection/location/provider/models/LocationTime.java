/*
 * Lets the location, park and transition models expose one record time in milliseconds.
 */
package com.motorola.mya.semantic.datacollection.location.provider.models;

public interface LocationTime {
    long getLocationTime();
}
