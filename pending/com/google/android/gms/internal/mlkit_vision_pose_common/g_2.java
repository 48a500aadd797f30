/*
 * Base for read-only random-access lists that answer every query through size() and get(int).
 * Every mutator throws UnsupportedOperationException. Iteration goes through i, a cursor over
 * get(int), and the empty list reuses the shared cursor c. Range views come from j, which returns
 * this list itself, the k_2.f instance, or an h_2 window that shares this list's storage.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class g_2 extends e_2 implements List, RandomAccess {
   /**
    * Shared cursor over k_2.f, which j returns for zero-length ranges. listIterator hands out this
    * one instance for every empty list instead of allocating a cursor.
    */
   public static final i c = new i(k_2.f, 0);

   @Override
   public final void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException();
   }

   /**
    * Copies the elements in order into the array, starting at slot 0, and returns how many were
    * written. The array must have at least size() slots; a 3-element list fills into[0..2] and
    * returns 3.
    */
   @Override
   public int c(Object[] into) {
      int i = 0;
      for(int sz = this.size(); i < sz; ++i) {
         into[i] = this.get(i);
      }

      return i;
   }

   @Override
   public final boolean contains(Object object) {
      return this.indexOf(object) >= 0;
   }

   @Override
   public final boolean equals(Object object) {
      J1_2.o(this);
      if(object == this) {
         return true;
      } else if(!(object instanceof List)) {
         return false;
      } else {
         List that = (List)object;
         int s = this.size();
         if(s != that.size()) {
            return false;
         } else {
            int index;
            // A RandomAccess list is compared by index. Any other list is walked with its iterator
            // so that it is not indexed repeatedly.
            if(that instanceof RandomAccess) {
               index = 0;

               for(int i = this.size(); index < i; ++index) {
                  if(!J1_2.r(this.get(index), that.get(index))) {
                     return false;
                  }
               }

               return true;
            } else {
               int sz = this.size();
               Iterator it = that.iterator();

               for(index = 0; index < sz; ++index) {
                  if(!it.hasNext()) {
                     return false;
                  }

                  Object elem1 = this.get(index);
                  Object elem2 = it.next();
                  if(!J1_2.r(elem1, elem2)) {
                     return false;
                  }
               }

               // The sizes already matched, but the iterator must also be exhausted for the lists
               // to count as equal.
               return !it.hasNext();
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int s = this.size();
      // Uses the List hash rule, which starts at 1 and then computes 31 times the hash so far plus
      // each element's hash. For [a] the result is 31 + a.hashCode(). Elements are not checked for
      // null here.
      int hashCode = 1;

      Object obj;
      for(int i = 0; i < s; ++i) {
         obj = this.get(i);
         hashCode = hashCode * 31 + obj.hashCode();
         hashCode = ~~hashCode;
      }

      return hashCode;
   }

   @Override
   public final int indexOf(Object object) {
      // A null query returns -1 without scanning the list. The same holds in lastIndexOf.
      if(object == null) {
         return -1;
      } else {
         int s = this.size();

         for(int i = 0; i < s; ++i) {
            if(object.equals(this.get(i))) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final Iterator iterator() {
      return (m_2)this.listIterator();
   }

   @Override
   public final int lastIndexOf(Object object) {
      if(object == null) {
         return -1;
      } else {
         for(int i = this.size() - 1; i >= 0; --i) {
            if(object.equals(this.get(i))) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final ListIterator listIterator() {
      return (m_2)this.listIterator(0);
   }

   @Override
   public final ListIterator listIterator(int index) {
      int s = this.size();
      // Index size() is allowed because a list iterator may start after the last element. An empty
      // list gets the shared cursor c.
      if(index >= 0 && index <= s) {
         return (ListIterator)(this.isEmpty()?c:new i(this, index));
      } else {
         throw new IndexOutOfBoundsException(J1_2.g(index, s, "index"));
      }
   }

   @Override
   public final Object remove(int index) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object set(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      return this.j(fromIndex, toIndex);
   }

   public g_2 j(int fromIndex, int toIndex) {
      J1_2.l(fromIndex, toIndex, this.size());
      int i = toIndex - fromIndex;
      g_2 of2;
      // Example with size 5: j(0,5) returns this list, j(2,2) returns k_2.f, and j(1,4) returns an
      // h_2 view with offset 1 and length 3.
      if(i == this.size()) {
         of2 = this;
      } else if(i == 0) {
         of2 = k_2.f;
      } else {
         of2 = new h_2(this, fromIndex, i);
      }

      return of2;
   }
}
