/*
 * List view over a backing list d that keeps the owner h informed of size changes. Each change
 * adds to or subtracts from h.e. Every access runs c() first. d() runs when the list goes from
 * empty to non-empty, and zzb() runs after a removal. Sublists share the owner, the value, and a
 * single root view.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class h3_2 extends Z.i implements List {
   /**
    * Owner whose counter e tracks every element added or removed through this view and its
    * sublists.
    */
   public final p2_2 h;

   public h3_2(p2_2 message, Object value, List list, Z.i protoList) {
      super(message, value, list, protoList);
      this.h = message;
   }

   @Override
   public final void add(int position, Object element) {
      this.c();
      boolean isEmpty = this.d.isEmpty();
      ((List)this.d).add(position, element);
      ++this.h.e;
      // isEmpty was sampled before the insert, so d() runs only on the transition from zero
      // elements to one.
      if(isEmpty) {
         this.d();
      }

   }

   @Override
   public final boolean addAll(int position, Collection elements) {
      boolean result;
      // An empty collection returns false and leaves the owner's counter unchanged.
      if(elements.isEmpty()) {
         result = false;
      } else {
         int origSize = this.size();
         boolean changed = ((List)this.d).addAll(position, elements);
         result = changed;
         if(changed) {
            int size = this.d.size();
            p2_2 owner = this.h;
            // The counter grows by the actual change in size. Adding 3 elements to a list of 2
            // leaves size 5, so e increases by 3.
            owner.e += size - origSize;
            if(origSize == 0) {
               this.d();
            }

            result = changed;
         }
      }

      return result;
   }

   @Override
   public final Object get(int index) {
      this.c();
      return ((List)this.d).get(index);
   }

   @Override
   public final int indexOf(Object object) {
      this.c();
      return ((List)this.d).indexOf(object);
   }

   @Override
   public final int lastIndexOf(Object object) {
      this.c();
      return ((List)this.d).lastIndexOf(object);
   }

   @Override
   public final ListIterator listIterator() {
      this.c();
      return new j3_2(this);
   }

   @Override
   public final ListIterator listIterator(int index) {
      this.c();
      return new j3_2(this, index);
   }

   @Override
   public final Object remove(int index) {
      this.c();
      Object result = ((List)this.d).remove(index);
      --this.h.e;
      this.zzb();
      return result;
   }

   @Override
   public final Object set(int index, Object element) {
      // Replacing an element keeps the size, so the owner's counter is not touched.
      this.c();
      return ((List)this.d).set(index, element);
   }

   @Override
   public final List subList(int fromIndex, int toIndex) {
      this.c();
      List sublist = ((List)this.d).subList(fromIndex, toIndex);
      // Nested sublists all point at the first view's root rather than at each other, so a chain
      // of views never grows more than one level deep.
      Z.i root = this.f;
      if(root == null) {
         root = this;
      }

      p2_2 owner = this.h;
      Object value = this.c;
      return (List)(sublist instanceof RandomAccess?new g3_2(owner, value, sublist, root):new h3_2(owner, value, sublist, root));
   }
}
