package com.motorola.mya.engine.common;

import android.content.Context;

/**
 * Subset of the context engine's CEUtils (pending/, part mya-engine) holding only the members the
 * memory model calls, copied as they stand there. The full file replaces this one on merge.
 */
public class CEUtils {
    private static final String ODP_SUPPORT_FEATURE = "com.motorola.mya.semantic.odp";

    public static boolean hasOdpPropertyFlag(Context context) {
        return context.getPackageManager().hasSystemFeature(ODP_SUPPORT_FEATURE);
    }

    public static void logD(String tag, String message) {
    }
}
