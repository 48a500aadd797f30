/*
 * Weak key for a throwable that compares by identity, so a lookup key and a stored key for the
 * same live object are equal.
 */
package R;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakKey extends WeakReference {

  public final int identityHash;

  public WeakKey(Throwable th, ReferenceQueue referenceQueue) {
    super(th, referenceQueue);
    if (th == null) {
      throw new NullPointerException("The referent cannot be null");
    }
    // The identity hash is cached so hashCode stays stable after the referent is collected and get
    // returns null.
    this.identityHash = System.identityHashCode(th);
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    if (obj != null && obj.getClass() == WeakKey.class) {
      if (this == obj) {
        return true;
      }
      WeakKey weakKey = (WeakKey) obj;
      // Referents are compared by identity, not equals, so distinct exceptions with equal contents
      // stay separate keys.
      if (this.identityHash == weakKey.identityHash && get() == weakKey.get()) {
        return true;
      }
    }
    return false;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return this.identityHash;
  }
}
