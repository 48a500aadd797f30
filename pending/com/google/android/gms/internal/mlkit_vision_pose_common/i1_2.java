/*
 * Sink for v_2 events; both g1_2 and h1_2 implement it.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public interface i1_2 {
   void a(v_2 event);
}
