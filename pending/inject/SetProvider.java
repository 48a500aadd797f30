/*
 * Resolves a fixed collection of providers into one set of their values on the first get(), then
 * serves that set from then on. Until then the providers sit in a concurrent set; afterwards that
 * field is cleared and only the resolved set is kept. Every call returns a read-only view of the
 * same set.
 */
package inject;

import i1.b_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SetProvider implements b_2 {
    public volatile Set providers = Collections.newSetFromMap(new ConcurrentHashMap());
    public volatile Set resolved = null;

    public SetProvider(Collection collection) {
        this.providers.addAll(collection);
    }

    @Override
    public final Object get() {
        if (this.resolved == null) {
            synchronized (this) {
                if (this.resolved == null) {
                    Set set = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        for (b_2 provider : (Set<b_2>) this.providers) {
                            // The set is backed by ConcurrentHashMap, so equal values from
                            // different providers collapse into one, and a null value throws
                            // NullPointerException.
                            set.add(provider.get());
                        }
                        this.resolved = set;
                        // Once resolved is non-null, get() never reads providers again. If a
                        // provider throws, resolved stays null and a later call tries all of them
                        // again.
                        this.providers = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(this.resolved);
    }
}
