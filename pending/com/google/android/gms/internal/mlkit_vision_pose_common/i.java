/*
 * Cursor over a g_2 list that passes the list's size and start position to F2_2 and fetches each
 * element with get(int).
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class i extends F2_2 {
   public final g_2 d;

   public i(final g_2 d, final int index) {
      super(d.size(), index);
      this.d = d;
   }

   @Override
   public final Object b(final int index) {
      return this.d.get(index);
   }
}
