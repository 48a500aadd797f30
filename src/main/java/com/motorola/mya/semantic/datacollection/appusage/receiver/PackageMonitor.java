/*
 * A process-wide receiver that, once register is called, turns package added and removed
 * broadcasts into calls on each listener. It passes the bare package name taken from the package:
 * data URI. register and unregister pair up through mContext: a second register before any
 * unregister does nothing, and unregister without register does nothing. Listeners are kept in the
 * order they were added, each at most once.
 */
package com.motorola.mya.semantic.datacollection.appusage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches package installs and removals and tells its listeners (AppUsageCollector). A package
 * being replaced by an update is neither added nor removed.
 */
public class PackageMonitor extends BroadcastReceiver {
    private static final String TAG = "PackageMonitor";
    private static PackageMonitor sInstance;
    private final List<PackageChangedListener> mListeners = new ArrayList<>();
    private Context mContext;

    public interface PackageChangedListener {
        void onPackageAdded(String packageName);

        void onPackageRemoved(String packageName);
    }

    public static synchronized PackageMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new PackageMonitor();
        }
        return sInstance;
    }

    public void register(Context context) {
        // A non-null mContext means the receiver is already registered, so this check keeps
        // register from registering it a second time.
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        mContext.registerReceiver(this, filter);
    }

    public void unregister() {
        if (mContext != null) {
            mContext.unregisterReceiver(this);
            // Clearing the context lets a later register subscribe again.
            mContext = null;
        }
    }

    public void addListener(PackageChangedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PackageChangedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Without a data URI there is no package name to report.
        if (data == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        LogUtil.d(TAG, intent.getAction() + " " + packageName);
        // Iterates over a copy so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (PackageChangedListener listener : new ArrayList<>(mListeners)) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                listener.onPackageAdded(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                listener.onPackageRemoved(packageName);
            }
        }
    }
}
