package com.motorola.mya.semantic.datacollection.location.core;

/**
 * Listener registered with LowPowerMonitor for low power mode changes.
 */
public interface ILowPowerMonitorListener {
    void onLowPowerEnter();

    void onLowPowerExit();
}
