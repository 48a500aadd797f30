package com.motorola.mya.semantic.geofence.core;

import A.g_2;

import S.a;
import S.s_2;

import Z.D4_2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import c0.j_2;
import c0.k_2;
import c0.m_2;
import c0.o_2;

import com.google.android.gms.internal.clearcut.o0_2;
import com.motorola.mya.semantic.geofence.receiver.GeoFenceTransitionReceiver;
import com.motorola.mya.semantic.utils.log.LogUtil;

import j0.f_2;
import j0.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that registers geofences through mGeoFencingClient and routes transitions to
 * GeoFenceTransitionReceiver. Completion callbacks run on mThreadExecutor.
 */
public class GeoFenceExecutor extends BaseGeoFenceExecutor {

    @SuppressLint("StaticFieldLeak")
    private static GeoFenceExecutor mGMSGeoFenceExecutor;
    PendingIntent mGeofencePendingIntent;
    k_2 mGeoFencingClient;
    ExecutorService mThreadExecutor;

    @Override
    public PendingIntent getGeoFencePendingIntent(String brAction) {
        // Always returns null. Per-action intents are not built here.
        return null;
    }

    /**
     * Created once and reused, so every add shares one PendingIntent. FLAG_UPDATE_CURRENT replaces
     * extras on a matching intent, and FLAG_MUTABLE lets the sender fill in extras when it fires.
     */
    @Override
    public PendingIntent getGeoFencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(mContext, GeoFenceTransitionReceiver.class);
        mGeofencePendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(),
                GeoFenceReceiver.RequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return mGeofencePendingIntent;
    }


    private GeoFenceExecutor(@NonNull Context context) {
        super(context);
        Context applicationContext = mContext.getApplicationContext();
        // Reading this static field forces its class to initialize. The local itself is never
        // used.
        int locationServicesInit = o_2.a;
        mGeoFencingClient = new o0_2(applicationContext, 1);
        // Cached pool, so threads are created on demand for the completion callbacks. Nothing in
        // this class shuts it down.
        mThreadExecutor = Executors.newCachedThreadPool();
    }

    /**
     * Not synchronized. The passed context is stored as is; only its application context goes to
     * the client.
     */
    public static GeoFenceExecutor getInstance(Context context) {
        if (mGMSGeoFenceExecutor == null) {
            mGMSGeoFenceExecutor = new GeoFenceExecutor(context);
        }
        return mGMSGeoFenceExecutor;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void addGeofence(GeoFenceWrapper geoFenceWrapper) {
        if (geoFenceWrapper == null) {
            return;
        }
        if (!super.checkPermissions()) {
            return;
        }
        if (!geoFenceWrapper.isValidateGeoFence()) {
            LogUtil.w(TAG, "geofence is not valid");
            return;
        }
        j_2 geoFence = geoFenceWrapper.getGeoFence();
        List<s_2> geofenceArrayList = new ArrayList<>();
        D4_2.g(geoFence, "geofence can't be null.");
        D4_2.b(geoFence instanceof s_2, "Geofence must be created using Geofence.Builder.");
        geofenceArrayList.add((s_2) geoFence);
        // The list holds exactly one entry once the cast check passes.
        D4_2.b(!geofenceArrayList.isEmpty(), "No geofence has been added to this request.");
        PendingIntent geoFencePendingIntent = getGeoFencePendingIntent();
        g_2 geoFencingApi = (o0_2) mGeoFencingClient;
        m_2 request = new m_2(geofenceArrayList, 7, "", geoFencingApi.b_2);
        B.s_2 apiCallBuilder = new B.s_2();
        apiCallBuilder.d = new a(4, request, geoFencePendingIntent);
        apiCallBuilder.b = 2424;
        geoFencingApi.b(1, apiCallBuilder.a())
                .b(mThreadExecutor, new f_2() {
                    @Override
                    public void onComplete(@NonNull l_2 task) {
                        Thread.currentThread().getId();
                        Thread.currentThread().getName();
                        if (!task.i()) {
                            GeofenceErrorMessages.getErrorString(mContext, task.f());
                        }
                    }
                });
    }

    @Override
    public void removeGeofences(List<String> geoFenceIds) {
        // Null or an empty list does nothing. Ids are the string form of geofence UIDs.
        if (geoFenceIds == null || geoFenceIds.size() == 0) {
            return;
        }
        g_2 geoFencingApi = (o0_2) mGeoFencingClient;
        B.s_2 apiCallBuilder = new B.s_2();
        apiCallBuilder.d = new S.f_2(geoFenceIds, 2);
        apiCallBuilder.b = 2425;
        geoFencingApi.b(1, apiCallBuilder.a())
                .b(mThreadExecutor, new f_2() {
                    @Override
                    public void onComplete(@NonNull l_2 task) {
                        Thread.currentThread().getId();
                        Thread.currentThread().getName();
                        if (!task.i()) {
                            GeofenceErrorMessages.getErrorString(mContext, task.f());
                        }
                    }
                });
    }

    @Override
    @SuppressLint("MissingPermission")
    public void addGeofences(List<GeoFenceWrapper> geoFenceWrapperList) {

        if (geoFenceWrapperList == null || geoFenceWrapperList.size() == 0) {
            return;
        }
        if (!super.checkPermissions()) {
            return;
        }
        List<j_2> geoFenceList = new ArrayList<>();
        for (GeoFenceWrapper item : geoFenceWrapperList) {
            if (item == null) continue;
            if (!item.isValidateGeoFence()) {
                LogUtil.w(TAG, "geofence is not valid");
                continue;
            }
            geoFenceList.add(item.getGeoFence());
        }
        List<s_2> geofenceArrayList = new ArrayList<>();
        if (!geoFenceList.isEmpty()) {
            for (j_2 aGeofence : geoFenceList) {
                if (aGeofence != null) {
                    D4_2.b(aGeofence instanceof s_2, "Geofence must be created using Geofence.Builder.");
                    geofenceArrayList.add((s_2) aGeofence);
                }
            }
        }
        // Reached with an empty list when every wrapper was null or invalid.
        D4_2.b(!geofenceArrayList.isEmpty(), "No geofence has been added to this request.");
        m_2 request = new m_2(geofenceArrayList, 7, "", null);
        ((o0_2) mGeoFencingClient).c(request, getGeoFencePendingIntent()).
                b(mThreadExecutor, new f_2() {
                    @Override
                    public void onComplete(@NonNull l_2 task) {
                        Thread.currentThread().getId();
                        Thread.currentThread().getName();
                        if (!task.i()) {
                            GeofenceErrorMessages.getErrorString(mContext, task.f());
                        }
                    }
                });
    }

    @Override
    public void cleanup() {
        if(mGMSGeoFenceExecutor != null) {
            mGMSGeoFenceExecutor = null;
        }
    }
}
