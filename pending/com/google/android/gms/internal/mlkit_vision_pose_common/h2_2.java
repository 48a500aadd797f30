/*
 * Cloneable type that yields its f2_2 through zzg().
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public abstract interface h2_2 extends Cloneable {
   f2_2 zzg();
}
