package com.google.android.gms.internal.mlkit_vision_pose_common;

// Iterates positions from 0 up to the collection's size.
public final class q3 extends r3_2 {
    public final u3_2 g;
    public int e = 0;
    public final int f;

    public q3(u3_2 collection) {
        super();
        g = collection;
        f = collection.w();
    }

    @Override
    public final boolean hasNext() {
        return e < f;
    }
}
