/*
 * Lets a caller ask whether a Class is handled (zza) and obtain the d2_2 for that Class (zzb).
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public interface g2_2 {
   boolean zza(Class type);

   d2_2 zzb(Class type);
}
