/*
 * Forwards a default K1_2 instance unchanged to the F1_2 constructor and adds no behavior of its
 * own.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class z0_2
        extends F1_2 {
    public z0_2(K1_2 defaultInstance) {
        super(defaultInstance);
    }
}
