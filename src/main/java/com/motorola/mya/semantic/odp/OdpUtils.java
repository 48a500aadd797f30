package com.motorola.mya.semantic.odp;

import android.content.Context;

import com.motorola.mya.R;

/**
 * Subset of the places part's OdpUtils (pending/, part mya-places) with the members the memory
 * model feedback and CurrentState call, copied as they stand there; the full file replaces this
 * one on merge.
 */
public class OdpUtils {
    public static boolean isOdpEnabled() {
        return OdpController.sIsEnabled;
    }

    /**
     * A null context counts as unsupported.
     */
    public static boolean isOdpSupportedConfig(Context context) {
        boolean isOdpSupported = false;
        if (context != null) {
            isOdpSupported = context.getResources()
                    .getBoolean(R.bool.maya_config_odp_supported);
        }
        return isOdpSupported;
    }
}
