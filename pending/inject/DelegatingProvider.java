/*
 * Forwards each get() to the provider held in the volatile provider field. That field starts as
 * NullProvider.INSTANCE, whose get() returns null, so get() yields null until another provider is
 * assigned.
 */
package inject;

import com.google.android.gms.internal.mlkit_vision_face_bundled.o9_2;

import i1.a;
import i1.b_2;

public final class DelegatingProvider implements b_2 {
    public static final int INITIAL;
    public a dependency;
    /**
     * Volatile so that a provider stored by one thread is seen by get() on other threads.
     */
    public volatile b_2 provider;

    // Assigned here rather than inline so that INITIAL is no compile-time constant.
    static {
        INITIAL = 0;
    }

    public DelegatingProvider() {
        o9_2 handler = o9_2.f;
        NullProvider nullProvider = NullProvider.INSTANCE;
        this.dependency = handler;
        this.provider = nullProvider;
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
