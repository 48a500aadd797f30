/*
 * Reads the A1_2 held in zzc of a message, which must be an I1_2 or the cast throws
 * ClassCastException.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Map;

public final class z1_2 {
    public static A1_2 a(Object message) {
        return ((I1_2) message).zzc;
    }

    public static void b(Map.Entry entry) {
        g.j_2.b(entry.getKey());
        throw new NoSuchMethodError();
    }

    public static void c(Map.Entry entry) {
        g.j_2.b(entry.getKey());
        throw new NoSuchMethodError();
    }
}
