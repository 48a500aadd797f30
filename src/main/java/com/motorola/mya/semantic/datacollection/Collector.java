package com.motorola.mya.semantic.datacollection;

import android.content.Context;

import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Base of the DataCenter collectors. A collector holds the context it reports from; DataCenter
 * checks isAvailable() and then starts or stops it, with a type for the collectors that take one
 * (location collection type, in/outdoor activity type).
 */
public abstract class Collector {
    private static final String TAG = "SemanticLocationsCollector";

    protected Context mContext;

    public Collector(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The collectors' stored values. */
    public DataSettings getSettings() {
        return DataSettings.getInstance(mContext);
    }

    public boolean isAvailable() {
        return true;
    }

    public void start() {
        LogUtil.d(TAG, "start " + getClass().getSimpleName());
    }

    public void stop() {
        LogUtil.d(TAG, "stop " + getClass().getSimpleName());
    }

    /** Typed start; a collector without types starts as usual. */
    public void start(int type) {
        start();
    }

    /** Typed stop; a collector without types stops as usual. */
    public void stop(int type) {
        stop();
    }
}
