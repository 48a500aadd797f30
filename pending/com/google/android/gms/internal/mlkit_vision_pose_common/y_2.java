/*
 * Forwards a default K1_2 instance to F1_2; z_2's e method creates these over its default.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class y_2
        extends F1_2 {
    public y_2(K1_2 defaultInstance) {
        super(defaultInstance);
    }
}
