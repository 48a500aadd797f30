package com.motorola.mya.semantic.datacollection.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.service.LocationCollectWorker;
import com.motorola.mya.semantic.datacollection.location.service.LocationIntentService;
import com.motorola.mya.semantic.service.SemanticLocationService;
import com.motorola.mya.semantic.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * Location collection as the alarms start it: LocationIntentService asks DataCenter for a
 * periodic fix, which reaches SLLocationCollector as a one-shot request of that type; periodic
 * collection puts LocationCollectWorker on WorkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationCollectionTest {
    private Application app;
    private ServiceController<SemanticLocationService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StorageManager.getInstance(app, "Maya-Preferences").cleanup();
        SLLocationCollector.getInstance(app).cleanup();
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        service = Robolectric.buildService(SemanticLocationService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void periodicCollectionAlarmAsksForAFixOfThePeriodicType() {
        Utils.setPeriodicLearning(app, true);
        Intent alarm = new Intent("com.motorola.mya.semantic.service.action.LOC_COLLECT");
        Robolectric.buildIntentService(LocationIntentService.class, alarm).create().get()
                .onHandleIntent(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        // DataCenter's collectOnceLocation(100): stored later under collect type 100
        assertEquals(100, SLLocationCollector.getInstance(app).getOnceCollectType());
    }

    @Test
    public void periodicCollectionSchedulesTheCollectWorker() throws Exception {
        SLLocationCollector.getInstance(app).startPeriodicLocationCollection();

        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(LocationCollectWorker.LOCATION_COLLECT_WORKER).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        SLLocationCollector.getInstance(app).stopPeriodicLocationCollection();
        work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(LocationCollectWorker.LOCATION_COLLECT_WORKER).get();
        assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
    }
}
