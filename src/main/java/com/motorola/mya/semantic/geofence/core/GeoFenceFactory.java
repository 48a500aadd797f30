/*
 * Hands out the shared geofence executor. A single factory instance holds the application context
 * and passes it to GeoFenceExecutor.getInstance each time an executor is requested.
 */
package com.motorola.mya.semantic.geofence.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.motorola.mya.semantic.utils.Utils;

public class GeoFenceFactory {
    private Context mContext;
    private final String TAG;

    @SuppressLint("StaticFieldLeak")
    private static GeoFenceFactory mGeoFenceFactory;

    // Singleton
    private GeoFenceFactory(@NonNull Context context) {
        TAG = Utils.getTagName(getClass());
        mContext = context;
    }

    /**
     * Keeps only the application context. The lazy creation is unsynchronized.
     */
    public static GeoFenceFactory getInstance(Context context) {
        if (mGeoFenceFactory == null) {
            mGeoFenceFactory = new GeoFenceFactory(context.getApplicationContext());
        }
        return mGeoFenceFactory;
    }

    /**
     * Clears this factory's singleton only. The executor singleton survives, so a new factory
     * returns the same executor.
     */
    public void cleanup() {
        mGeoFenceFactory = null;
    }


    /**
     * Every call returns the executor singleton; it does not create a new executor.
     */
    public GeoFenceExecutor getGeoFenceExecutor() {
        return GeoFenceExecutor.getInstance(mContext);
    }
}
