/*
 * Component factory that looks up the g1_2 transport in the container and wraps it in an h1_2.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class k1_2 implements W0.d_2 {
   public static final k1_2 b = new k1_2();

   @Override
   public final Object a(W0.w_2 container) {
      return new h1_2((g1_2)container.a(g1_2.class));
   }
}
