/*
 * Keeps a set of non-null objects in an open-addressed table whose size is a power of two.
 * Additions probe linearly, and the table doubles once the count reaches three quarters of its
 * capacity.
 */
package reactive.util;

public final class ObjectHashSet {
   public Object[] table;
   public int size;
   public int mask;
   public int threshold;

   public ObjectHashSet() {
      // 32 minus the leading zeros of 15 is 4, so the starting capacity is 16, the mask 15 and the
      // threshold 12.
      int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
      this.mask = capacity - 1;
      this.threshold = (int)((float)capacity * 0.75F);
      this.table = new Object[capacity];
   }

   // Open addressing with linear probing; the hash is spread with the golden-ratio multiplier.
   public final void add(Object value) {
      Object[] entries = this.table;
      int currentMask = this.mask;
      // A null value throws NullPointerException at this hashCode call.
      int hashCode = value.hashCode() * -1640531527;
      // Folding the high 16 bits into the low ones before masking lets high-order hash bits affect
      // the slot.
      int pos = (hashCode ^ hashCode >>> 16) & currentMask;
      Object current = entries[pos];
      if (current != null) {
         if (current.equals(value)) {
            return;
         }

         while(true) {
            ++pos;
            // Masking wraps the probe from the last slot back to slot 0; an empty slot is always
            // found because the table grows before it fills.
            pos &= currentMask;
            current = entries[pos];
            if (current == null) {
               break;
            }

            if (current.equals(value)) {
               return;
            }
         }
      }

      entries[pos] = value;
      int size = this.size + 1;
      this.size = size;
      if (size >= this.threshold) {
         Object[] oldEntries = this.table;
         int length = oldEntries.length;
         int capacity = length << 1;
         int newMask = capacity - 1;
         Object[] newEntries = new Object[capacity];

         // Walks the old table from the end, skipping empty slots, until all stored entries have
         // been placed in the doubled table.
         while(size-- != 0) {
            Object entry;
            do {
               --length;
               entry = oldEntries[length];
            } while(entry == null);

            hashCode = entry.hashCode() * -1640531527;
            pos = (hashCode ^ hashCode >>> 16) & newMask;
            while(newEntries[pos] != null) {
               ++pos;
               pos &= newMask;
            }

            newEntries[pos] = oldEntries[length];
         }

         this.mask = newMask;
         // For example, growing from 16 to 32 slots moves the threshold from 12 to 24.
         this.threshold = (int)((float)capacity * 0.75F);
         this.table = newEntries;
      }

   }
}
