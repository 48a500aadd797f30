/*
 * Wraps another provider and calls it only on the first get(), caching the result for every later
 * call.
 */
package inject;

import i1.b_2;

public final class LazyProvider implements b_2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile b_2 delegate;
    public volatile Object value = UNINITIALIZED;

    public LazyProvider(b_2 provider) {
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                // Checked again under the lock, so two threads that both pass the first check
                // don't both call the delegate.
                if (obj == obj2) {
                    obj = this.delegate.get();
                    this.value = obj;
                    // The delegate is dropped once used. A null result still counts as cached,
                    // because only the UNINITIALIZED sentinel causes a call.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }
}
