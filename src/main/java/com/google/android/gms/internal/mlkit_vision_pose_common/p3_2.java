package com.google.android.gms.internal.mlkit_vision_pose_common;

// Singly linked entry: key, value and next entry.
public final class p3_2 {
    public String key;
    public Object value;
    public p3_2 next;
}
