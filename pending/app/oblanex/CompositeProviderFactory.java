/*
 * Builds a pack coordinator or processor on each get call, choosing by kind: 0 yields a
 * PackCoordinator, any other value a PackProcessor. Each call constructs a new object; some
 * providers are resolved at once with get, while others are wrapped by LazyValues.lazy so they
 * resolve later.
 */
package app.oblanex;

import core.LazyValues;
import core.Provider;

public final class CompositeProviderFactory implements Provider {
    public final Provider configProvider;
    public final Provider entryProvider;
    public final int kind;
    public final Provider listProvider;
    public final Provider coreProvider;
    public final Provider storageProvider;

    public CompositeProviderFactory(Provider provider, ConfigProvider provider2, Provider provider3, Provider provider4, Provider provider5, int i10) {
        this.kind = i10;
        this.coreProvider = provider;
        this.configProvider = provider2;
        this.storageProvider = provider3;
        this.listProvider = provider4;
        this.entryProvider = provider5;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new PackCoordinator((PackStorage) this.coreProvider.get(), LazyValues.lazy(this.configProvider), LazyValues.lazy(this.storageProvider), (PackTracker) this.listProvider.get(), (PackEntries) this.entryProvider.get());
            default:
                // In this branch storageProvider supplies the SessionStore, listProvider is
                // wrapped lazily and entryProvider supplies the PackTracker, so each field plays a
                // different role than in case 0.
                return new PackProcessor((PackStorage) this.coreProvider.get(), LazyValues.lazy(this.configProvider), (SessionStore) this.storageProvider.get(), LazyValues.lazy(this.listProvider), (PackTracker) this.entryProvider.get());
        }
    }
}
