/*
 * Holds Wi-Fi scan results with a flag telling whether they were updated; a null list becomes an
 * empty list, and a given list is kept as is.
 */
package com.motorola.mya.semantic.simplecontext.api;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class WifiScanResult {
    public boolean resultUpdated;
    public List<ScanResult> scanResultList;

    public WifiScanResult(boolean updated, List<ScanResult> scanResults) {
        scanResultList = new ArrayList<>();
        resultUpdated = updated;
        if (scanResults != null) {
            scanResultList = scanResults;
        }
    }
}
