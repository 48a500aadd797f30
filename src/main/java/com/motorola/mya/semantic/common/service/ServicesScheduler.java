package com.motorola.mya.semantic.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.motorola.mya.semantic.datacollection.location.service.GeocoderService;
import com.motorola.mya.semantic.learning.labelling.core.LocationCluster;
import com.motorola.mya.semantic.learning.labelling.core.SemanticLocationIdentifier;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Started by the repeating alarm Utils.setupAlarms sets while learning is on (every 4 hours):
 * clusters the collected locations, labels home and work from them, and looks up addresses of
 * confirmed locations, on a worker thread; then stops.
 */
public class ServicesScheduler extends Service {
    private static final String TAG = "SemanticLocationsServicesScheduler";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        LogUtil.d(TAG, "onStartCommand");
        if (!Utils.isNeedLearning(this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            try {
                runLearning();
            } finally {
                stopSelf(startId);
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    void runLearning() {
        new LocationCluster(getApplicationContext()).learn();
        new SemanticLocationIdentifier(getApplicationContext()).calculateHomeWork();
        GeocoderService.startActionGetAddress(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
