/*
 * Extends raw List; W1_2.a swaps such a list for its zze() result.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.List;

public interface V1_2 extends List {
    void i(v1_2 value);

    Object zza(int index);

    List zzd();

    V1_2 zze();
}
