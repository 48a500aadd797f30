/*
 * Supplies an Iterable whose iterator() always returns the shared J1_2.b object.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Iterator;

public final class x2_2 implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return J1_2.b;
    }
}
