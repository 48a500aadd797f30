package com.qualcomm.qti.qesdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the QESDK platform library qesdk_ndk_platform.qti (the natives QesdkNative
 * declares), which exists only on Qualcomm devices. Registered for every Robolectric run, tests and
 * the start, in robolectric.properties, with com.qualcomm.qti.qesdk instrumented so that
 * QesdkBase.loadLib's System.loadLibrary is a no-op; QesdkNative's own code is unchanged.
 * The library reports its version and checks the licence an init sends. No licence key exists
 * here, so the check refuses every licence: -1 when none is sent, -2 (invalid) otherwise; no
 * session is ever opened, so the task natives behind it are never reached.
 */
@Implements(QesdkNative.class)
public class ShadowQesdkNative {

    @Implementation
    protected static void getPlatformVersion(QesdkNative.QesdkPlatVersion platVersion) {
        platVersion.setMajor(3);
        platVersion.setMinor(0);
        platVersion.setPatch(0);
    }

    @Implementation
    protected int init(String licenseFilePath, int subSysType, int subSysID) {
        return licenseFilePath == null || licenseFilePath.isEmpty() ? -1 : -2;
    }
}
