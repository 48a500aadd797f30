/*
 * Records suppressed exceptions in a side map keyed weakly by the outer exception, instead of
 * calling Throwable.addSuppressed on it. Each call first purges entries whose exception was
 * collected, then finds or creates that exception's list and appends to it.
 */
package R;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class MapSuppressor extends Suppressor {

  public final WeakReferenceMap suppressedMap = new WeakReferenceMap(0);

  @Override
  public final void addSuppressed(Throwable exception, Throwable suppressed) {
    if (suppressed == exception) {
      throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
    }
    WeakReferenceMap weakReferenceMap = this.suppressedMap;
    ReferenceQueue referenceQueue = weakReferenceMap.queue;
    // Drop entries whose exceptions have been garbage collected.
    for (Reference reference = referenceQueue.poll(); reference != null; reference = referenceQueue.poll()) {
      weakReferenceMap.map.remove(reference);
    }
    // A lookup key built without a queue is never enqueued, so only the stored key takes part in
    // purging.
    Object key = new WeakKey(exception, null);
    ConcurrentHashMap concurrentHashMap = weakReferenceMap.map;
    Object vector = (List) concurrentHashMap.get(key);
    if (vector == null) {
      vector = new Vector(2);
      // putIfAbsent settles a race: if another thread stored a list first, that list is used so no
      // suppressed entry is lost.
      Object existing = (List) concurrentHashMap.putIfAbsent(new WeakKey(exception, referenceQueue), vector);
      if (existing != null) {
        vector = existing;
      }
    }
    ((List) vector).add(suppressed);
  }
}
