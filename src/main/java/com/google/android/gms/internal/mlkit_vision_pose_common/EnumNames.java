package com.google.android.gms.internal.mlkit_vision_pose_common;

/**
 * p2_2's name tables under the readable name that app.mltext.MlBradaLiaResult calls: the same
 * R8 outline class in another renaming.
 */
public abstract class EnumNames extends p2_2 {

    /** Name of a 1-based recognition status: SUCCESS, FAILED_UNKNOWN or FAILED_UNAVAILABLE. */
    public static String statusDescription(int status) {
        return recognitionStatusName(status);
    }
}
