/*
 * Window of length e starting at offset d inside parent list f. It reads through the parent and
 * shares the parent's storage d(), so building it copies nothing.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.List;

public final class h_2 extends g_2 {
   public final g_2 f;
   // Start offset into the parent list.
   public final transient int d;
   // Number of elements in this view.
   public final transient int e;

   public h_2(final g_2 parentList, final int offset, final int length) {
      this.f = parentList;
      this.d = offset;
      this.e = length;
   }

   @Override
   public final Object[] d() {
      return this.f.d();
   }

   /**
    * f() and g() return the start and end offsets of this window in the shared storage. With a
    * parent start of 0, d=2 and e=3, they return 2 and 5.
    */
   @Override
   public final int f() {
      return this.f.f() + this.d;
   }

   @Override
   public final int g() {
      return this.f.f() + this.d + this.e;
   }

   @Override
   public final Object get(final int index) {
      // The index is checked against this window's length e, not against the parent's size, before
      // the offset is added.
      J1_2.k(index, this.e);
      return this.f.get(index + this.d);
   }

   @Override
   public final g_2 j(final int fromIndex, final int toIndex) {
      J1_2.l(fromIndex, toIndex, this.e);
      g_2 parent = this.f;
      int offset = this.d;
      // Slicing a view slices the parent with shifted bounds, so views never stack. Calling j(1,2)
      // on a view at offset 2 becomes parent.subList(3,4).
      return (g_2)parent.subList(fromIndex + offset, toIndex + offset);
   }

   @Override
   public final int size() {
      return this.e;
   }

   @Override
   public final List subList(final int fromIndex, final int toIndex) {
      return this.j(fromIndex, toIndex);
   }
}
