/*
 * Holds a five-slot buffer with a write index; next starts out pointing at that same buffer.
 */
package reactive.util;

public final class LinkedArrayNode {
   public final Object[] buffer;
   public int index;
   public Object[] next;

   public LinkedArrayNode() {
      this.buffer = new Object[5];
      this.next = this.buffer;
   }
}
