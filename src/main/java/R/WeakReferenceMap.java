/*
 * Pairs a concurrent map with a reference queue so keys registered on the queue can be purged
 * after their referents are collected; both modes build identical structures.
 */
package R;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

public final class WeakReferenceMap {

  public final ConcurrentHashMap map;

  public final ReferenceQueue queue;

  public WeakReferenceMap(int mode) {
    if (mode != 1) {
      this.map = new ConcurrentHashMap(16, 0.75f, 10);
      this.queue = new ReferenceQueue();
    } else {
      this.map = new ConcurrentHashMap(16, 0.75f, 10);
      this.queue = new ReferenceQueue();
    }
  }
}
