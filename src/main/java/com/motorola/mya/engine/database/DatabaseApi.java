/*
 * Static entry points that keep the link between context ids and subscriber packages across the
 * two tables. addSubscriber makes sure a ContextStore row exists, then adds the package once.
 * removeSubscriber deletes the package and drops the context when no package is left. The getters
 * read back the packages for a context or the contexts for a package. Every method locks
 * ContextEngineDb.class, so each read-then-write sequence runs to completion before another
 * starts.
 */
package com.motorola.mya.engine.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DatabaseApi {
    public static void addSubscriber(Context context, String contextId, String packageName) {
        synchronized (ContextEngineDb.class) {
            ContextEngineDb instance = ContextEngineDb.getDatabase(context);
            if (instance == null)
                return;
            ContextStoreDao contextStoreDao = instance.contextStoreDao();
            // getId returns 0 for an unknown context, so a new row is inserted and then queried
            // again to learn the id SQLite assigned. For example, the first subscriber to "x" in
            // an empty table inserts it and gets back id 1.
            int contextStoreId = contextStoreDao.getId(contextId);
            if (contextStoreId <= 0) {
                ContextStore contextStore = new ContextStore(contextId);
                contextStoreDao.addContext(contextStore);
                contextStoreId = contextStoreDao.getId(contextId);
            }
            PackageStoreDao packageStoreDao = instance.packageStoreDao();
            ArrayList<String> packages = (ArrayList<String>) packageStoreDao.getPackage(contextStoreId);
            // Checking the current packages first keeps one package from being stored twice for
            // the same context.
            if (!packages.contains(packageName)) {
                PackageStore packageStore = new PackageStore(contextStoreId, packageName);
                packageStoreDao.addPackage(packageStore);
            }
        }
    }

    public static void removeSubscriber(Context context, String contextId, String packageName) {
        synchronized (ContextEngineDb.class) {
            ContextEngineDb instance = ContextEngineDb.getDatabase(context);
            if (instance == null)
                return;
            ContextStoreDao contextStoreDao = instance.contextStoreDao();
            int contextStoreId = contextStoreDao.getId(contextId);
            if (contextStoreId > 0) {
                PackageStoreDao packageStoreDao = instance.packageStoreDao();
                packageStoreDao.removePackage(contextStoreId, packageName);
                // Once the last package for the context is gone, the ContextStore row is removed,
                // so getId returns 0 for it again.
                if (!packageStoreDao.isContextSubscribed(contextStoreId)) {
                    contextStoreDao.removeContext(contextId);
                }
            }
        }
    }

    public static List<String> getSubscribers(Context context, String contextId) {
        synchronized (ContextEngineDb.class) {
            ContextEngineDb instance = ContextEngineDb.getDatabase(context);
            if (instance == null)
                return new ArrayList<>();
            ContextStoreDao contextStoreDao = instance.contextStoreDao();
            // An unknown context gives id 0, which is passed to getPackage unchanged.
            int contextStoreId = contextStoreDao.getId(contextId);
            PackageStoreDao packageStoreDao = instance.packageStoreDao();
            return packageStoreDao.getPackage(contextStoreId);
        }
    }

    public static ArrayList<String> getSubscribedContexts(Context context, String pakageName) {
        synchronized (ContextEngineDb.class) {
            ContextEngineDb instance = ContextEngineDb.getDatabase(context);
            if (instance == null)
                return new ArrayList<>();
            PackageStoreDao packageStoreDao = instance.packageStoreDao();
            // The pattern query runs first. The exact-match query runs only when the pattern query
            // finds nothing, and its ids are appended to the same list.
            List<Integer> contextIds = packageStoreDao.getContextIdByPatternMatch(pakageName);
            if (contextIds.isEmpty()) {
                List<Integer> exactIds = packageStoreDao.getContextIdByExactMach(pakageName);
                if (!exactIds.isEmpty()) {
                    contextIds.addAll(exactIds);
                }
            }
            ContextStoreDao contextStoreDao = instance.contextStoreDao();
            ArrayList<String> contexts = new ArrayList<>(contextIds.size());
            for (Integer contextId : contextIds) {
                String contextString = contextStoreDao.getContextForId(contextId);
                // The contains check drops repeats, so two PackageStore rows pointing at the same
                // context yield a single entry.
                if (!contexts.contains(contextString)) {
                    contexts.add(contextString);
                }
            }
            return contexts;
        }
    }
}
