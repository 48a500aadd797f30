/*
 * Abstract handler for list fields reached by offset; the shared instances a and b are a W1_2 and
 * a Y1_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract class U1_2 {
    public static final W1_2 a = new W1_2();
    public static final Y1_2 b = new Y1_2();

    public abstract void a(long offset, K1_2 message);

    public abstract void b(long offset, Object target, Object source);
}
