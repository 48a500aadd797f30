/*
 * Exception whose no-argument constructor always sets the fixed invalid-wire-type message.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class q4_2 extends n4_2 {
    public q4_2() {
        super("Protocol message tag had invalid wire type.");
    }
}
