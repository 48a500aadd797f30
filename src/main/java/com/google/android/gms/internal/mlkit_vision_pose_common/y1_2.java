/*
 * Keeps a class-load instance c wrapping an immutable empty map. a() sets the volatile b to c
 * under the class lock only when b is still null, and leaves any existing b alone.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collections;
import java.util.Map;

public final class y1_2 {
    public static volatile y1_2 b;
    public static final y1_2 c;
    public final Map a;

    static {
        c = new y1_2();
    }

    public y1_2() {
        this.a = Collections.emptyMap();
    }

    // Lazily publishes the shared empty instance.
    public static void a() {
        y1_2 current = b;
        if (current == null) {
            synchronized (y1_2.class) {
                current = b;
                if (current == null) {
                    b = c;
                }
            }
        }
    }
}
