package com.lenovo.device.HWRec.authentication;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the HWRec authentication library libauthenticationHWRec (the natives NativeAuthen
 * declares), which exists only as an Android .so. Registered for every Robolectric run, tests and
 * the start, in robolectric.properties; NativeAuthen's own code is unchanged (its loadLibrary
 * call is a no-op in Robolectric's instrumented classes).
 * This machine holds no HWRec licence and no token service, so the checks refuse: local
 * recognition is never reported available and no token is handed out.
 */
@Implements(NativeAuthen.class)
public class ShadowNativeAuthen {

    @Implementation
    protected static void setContext(Context context, int daemonVer) {
    }

    @Implementation
    protected static boolean isLocalAvaliable() {
        return false;
    }

    @Implementation
    protected static String initToken(String clientId, String clientSecret) {
        return null;
    }
}
