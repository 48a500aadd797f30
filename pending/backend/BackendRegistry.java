/*
 * Creates and caches one Backend per name, on demand. getBackend asks UsageDao for a
 * CctBackendFactory, builds a BackendCreationContext from the stored CreationContext plus the
 * name, and stores the result in the backends map. Later calls for the same name return the same
 * instance.
 */
package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

import app.usage.UsageDao;

public final class BackendRegistry {

    public final CreationContext creationContext;
    public final UsageDao factoryProvider;
    public final HashMap backends;

    public BackendRegistry(Context context, CreationContext creationContext) {
        UsageDao usageDao = new UsageDao(context);
        this.backends = new HashMap();
        this.factoryProvider = usageDao;
        this.creationContext = creationContext;
    }

    public final Backend getBackend(String str) {
        // The lock on this guards the plain HashMap. A null factory returns null without caching
        // anything, so a later call retries the lookup.
        synchronized (this) {
            if (!this.backends.containsKey(str)) {
                CctBackendFactory backend = this.factoryProvider.findBackend(str);
                if (backend == null) {
                    return null;
                }
                Context context = this.creationContext.applicationContext;
                this.backends.put(str, backend.create(new BackendCreationContext(context, this.creationContext.uptimeClock, this.creationContext.monotonicClock, str)));
            }
            return (Backend) this.backends.get(str);
        }
    }
}
